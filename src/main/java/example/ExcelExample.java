/*
 * Runs one Excel session through ExcelWorkBook and ExcelCell, printing every step's R result.
 */
package example;

import java.io.File;

import core.ExcelCell;
import core.ExcelWorkBook;

/**
 * 示例: 新建可见工作簿, 批量写入单元格, 读回一个, 新增工作表, 保存到给定路径后全部关闭
 */
public class ExcelExample {
	public static void main(String[] args) {
		String path = new File(args.length > 0 ? args[0] : "demo.xlsx").getAbsolutePath();
		ExcelWorkBook workBook = new ExcelWorkBook();
		ExcelCell cell = new ExcelCell();
		// false leaves the new workbook unsaved, so it is addressed as Book1 until saveAsWork
		// writes it.
		System.out.println("creatWorkBook: " + workBook.creatWorkBook(path, false, true));
		// Addresses and values pair by position: A1 gets name, B1 count, A2 apples and B2 3, so
		// reading A2 gives apples.
		System.out.println("batchCellAdd: " + cell.batchCellAdd("Book1", "Sheet1", "A1,B1,A2,B2", "name,count,apples,3"));
		System.out.println("getCellValue: " + cell.getCellValue("Book1", "Sheet1", "A2"));
		System.out.println("creatSheet: " + workBook.creatSheet("Book1"));
		System.out.println("saveAsWork: " + workBook.saveAsWork("Book1", path));
		System.out.println("closeAllwork: " + workBook.closeAllwork());
	}
}
