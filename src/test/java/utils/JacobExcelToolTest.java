/*
 * Tests JacobExcelTool calls on the current workbook and sheet, and its file check, quitting Excel
 * after each test.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import core.ExcelWorkBook;

class JacobExcelToolTest {
	@TempDir
	File dir;
	final JacobExcelTool tool = JacobExcelTool.getInstance();

	@AfterEach
	void quitExcel() {
		tool.closeAllwork();
	}

	@Test
	void renamesCurrentSheetAndReadsCurrentNames() {
		File file = new File(dir, "a.xlsx");
		// Saved at creation, so the name is the file name and the full name is its absolute path.
		new ExcelWorkBook().creatWorkBook(file.getPath(), true, true);
		tool.modifyCurrentSheetName("Data");
		assertEquals("Data", tool.getCurrentSheetName());
		assertEquals("a.xlsx", tool.getWorkbookName());
		assertEquals(file.getAbsolutePath(), tool.getWorkbookPathAndName());
	}

	@Test
	void checksFileExists() {
		// A directory counts as existing.
		assertTrue(tool.chackFile(dir.getPath()));
		assertFalse(tool.chackFile(new File(dir, "none").getPath()));
	}
}
