/*
 * Tests ExcelCell against a new unsaved workbook, Book1 with Sheet1, created before each test;
 * Excel is quit after each test so nothing carries over.
 */
package core;

import static core.ExcelWorkBookTest.FAILED;
import static core.ExcelWorkBookTest.NO_WORKBOOK;
import static core.ExcelWorkBookTest.assertError;
import static core.ExcelWorkBookTest.assertOk;

import java.io.File;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import utils.JacobExcelTool;
import utils.R;

class ExcelCellTest {
	static final String BAD_VALUES = "请输入正确的单元格值!";

	@TempDir
	File dir;
	final ExcelCell cells = new ExcelCell();

	@BeforeEach
	void createWorkbook() {
		// The second argument false keeps the workbook unsaved, which is why tests name it Book1
		// and not a.xlsx.
		new ExcelWorkBook().creatWorkBook(new File(dir, "a.xlsx").getPath(), false, true);
	}

	@AfterEach
	void quitExcel() {
		JacobExcelTool.getInstance().closeAllwork();
	}

	@Test
	void everyFacadeNeedsAWorkbook() {
		// Quitting first leaves no workbook at all, so each call must answer NO_WORKBOOK, not
		// FAILED.
		JacobExcelTool.getInstance().closeAllwork();
		for (R r : Arrays.asList(cells.batchCellAdd("Book1", "Sheet1", "A1", "x"), cells.cellAdd("Book1", "Sheet1", "A1", "x"),
				cells.clearCellValue("Book1", "Sheet1", "A1"), cells.copyCellToCell("Book1", "Sheet1", "A1", "B1"),
				cells.cutCellToCell("Book1", "Sheet1", "A1", "B1"), cells.getCellValue("Book1", "Sheet1", "A1"))) {
			assertError(NO_WORKBOOK, r);
		}
	}

	@Test
	void unregisteredWorkbookNameFails() {
		// Cell calls fail on an unregistered name, unlike ExcelWorkBook's save and sheet calls,
		// which use the current workbook.
		assertError(FAILED, cells.cellAdd("unknown", "Sheet1", "A1", "x"));
		assertError(FAILED, cells.getCellValue("unknown", "Sheet1", "A1"));
		assertError(FAILED, cells.clearCellValue("unknown", "Sheet1", "A1"));
	}

	@Test
	void writesOneCell() {
		// Lower-case b3 writes B3, and a write returns no data.
		assertOk(null, cells.cellAdd("Book1", "Sheet1", "b3", "x"));
		assertOk("x", cells.getCellValue("Book1", "Sheet1", "B3"));
	}

	@Test
	void writesManyCellsPairedByIndex() {
		assertOk(null, cells.batchCellAdd("Book1", "Sheet1", "A1,B2", "x,y"));
		assertOk("x", cells.getCellValue("Book1", "Sheet1", "A1"));
		assertOk("y", cells.getCellValue("Book1", "Sheet1", "B2"));
	}

	@Test
	void rejectsMismatchedOrEmptyBatchWritingNothing() {
		// Too few values, or lists holding only empty entries, are refused, and A1 still reads
		// empty afterwards.
		assertError(BAD_VALUES, cells.batchCellAdd("Book1", "Sheet1", "A1,B2", "x"));
		assertError(BAD_VALUES, cells.batchCellAdd("Book1", "Sheet1", ",", ","));
		assertOk("", cells.getCellValue("Book1", "Sheet1", "A1"));
	}

	@Test
	void readsEmptyCellAsEmptyText() {
		// A cell that was never written reads as "" rather than null.
		assertOk("", cells.getCellValue("Book1", "Sheet1", "C9"));
	}

	@Test
	void clearsCells() {
		cells.batchCellAdd("Book1", "Sheet1", "A1,B1", "x,y");
		assertOk(null, cells.clearCellValue("Book1", "Sheet1", "A1:B1"));
		assertOk("", cells.getCellValue("Book1", "Sheet1", "B1"));
	}

	@Test
	void copiesRange() {
		cells.batchCellAdd("Book1", "Sheet1", "A1,B1", "x,y");
		// C3 gives only the top-left target, so A1:B1 lands in C3:D3 and A1 keeps its value.
		assertOk(null, cells.copyCellToCell("Book1", "Sheet1", "A1:B1", "C3"));
		assertOk("y", cells.getCellValue("Book1", "Sheet1", "D3"));
		assertOk("x", cells.getCellValue("Book1", "Sheet1", "A1"));
	}

	@Test
	void cutsRange() {
		cells.batchCellAdd("Book1", "Sheet1", "A1,B1", "x,y");
		assertOk(null, cells.cutCellToCell("Book1", "Sheet1", "A1:B1", "C3"));
		// The target matches the copy case, but the source is left empty.
		assertOk("y", cells.getCellValue("Book1", "Sheet1", "D3"));
		assertOk("", cells.getCellValue("Book1", "Sheet1", "A1"));
	}
}
