/*
 * Tests ExcelWorkBook, plus some JacobExcelTool calls, on the shared tool, quitting Excel after
 * every test. A workbook created unsaved is addressed as BookN, and one saved or opened from a
 * file is addressed by the file name. Save and sheet calls given an unknown name act on the
 * current workbook. Files are read back with Apache POI.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.jacob.com.Variant;

import office.Excel;
import utils.JacobExcelTool;
import utils.R;

class ExcelWorkBookTest {
	/**
	 * Exact message when no workbook is open; ExcelCellTest uses it too.
	 */
	static final String NO_WORKBOOK = "请先打开或者创建一个工作簿!";
	/**
	 * Message when a call reaches Excel but fails, as with an unknown workbook, a missing sheet or
	 * an unwritable path.
	 */
	static final String FAILED = "操作失败!";

	@TempDir
	File dir;
	final ExcelWorkBook books = new ExcelWorkBook();
	final ExcelCell cells = new ExcelCell();
	final JacobExcelTool tool = JacobExcelTool.getInstance();
	String path;

	@BeforeEach
	void setUp() {
		path = new File(dir, "a.xlsx").getAbsolutePath();
	}

	@AfterEach
	void quitExcel() {
		tool.closeAllwork();
	}

	static void assertOk(Object data, R r) {
		// The R's msg is the failure message, so a failed call shows its error text.
		assertEquals(0, r.get("code"), String.valueOf(r.get("msg")));
		// Expecting null also asserts that the result carries no data.
		assertEquals(data, r.get("data"));
	}

	static void assertError(String msg, R r) {
		assertEquals(500, r.get("code"));
		assertEquals(msg, r.get("msg"));
	}

	/**
	 * Row and column are zero-based POI indices, so (1, 1) is B2; a missing sheet, row or cell
	 * throws NullPointerException.
	 */
	static String cellOf(String path, String sheet, int row, int column) throws Exception {
		try (Workbook workbook = WorkbookFactory.create(new File(path))) {
			return workbook.getSheet(sheet).getRow(row).getCell(column).getStringCellValue();
		}
	}

	/** Writes a workbook with "x" in Sheet1!A1 to path and quits Excel. */
	void makeFile() {
		// Saved at creation, so the workbook is registered as a.xlsx.
		books.creatWorkBook(path, true, true);
		cells.cellAdd("a.xlsx", "Sheet1", "A1", "x");
		books.saveWork("a.xlsx");
		// Quitting leaves no workbook open, so each caller opens the file itself.
		tool.closeAllwork();
	}

	@Test
	void everyFacadeButCreateOpenAndSaveNeedsAWorkbook() {
		Variant[] none = {};
		for (R r : Arrays.asList(books.runMacro("m", none), books.closeWorkBookByNmame("Book1"), books.closeAllwork(),
				books.getWorkCount(), books.RefreshWorkBook("Book1"), books.saveAsWork("Book1", path),
				books.getSheetCount("Book1"), books.creatSheet("Book1"), books.deleteSheetByName("Book1", "Sheet1"),
				books.ckectSheet("Book1", "Sheet1"), books.getSheetNameByIndex("Book1", 1))) {
			assertError(NO_WORKBOOK, r);
		}
	}

	@Test
	void createsSavedWorkbookAndFailsWhereItCannotSave() throws Exception {
		assertOk(null, books.creatWorkBook(path, true, true));
		// registered under the saved file's name
		assertOk(null, cells.cellAdd("a.xlsx", "Sheet1", "A1", "x"));
		try (Workbook workbook = WorkbookFactory.create(new File(path))) {
			assertEquals("Sheet1", workbook.getSheetName(0));
		}
		// The folder named missing does not exist, so creating there cannot save and fails.
		assertError(FAILED, books.creatWorkBook(new File(dir, "missing/b.xlsx").getPath(), true, true));
	}

	@Test
	void hiddenNewWorkbookIsRegisteredAndCounted() {
		assertOk(null, books.creatWorkBook(path, false, false));
		assertOk(null, cells.cellAdd("Book1", "Sheet1", "A1", "x"));
		assertOk(null, books.closeWorkBookByNmame("Book1"));
		assertEquals(0, tool.getWorkbooknum());
	}

	@Test
	void opensFileAndFailsOnMissingFileKeepingTheOthersOpen() {
		makeFile();
		assertOk(null, books.openWork(path, true, false));
		assertOk("x", cells.getCellValue("a.xlsx", "Sheet1", "A1"));
		assertError(FAILED, books.openWork(new File(dir, "none.xlsx").getPath(), true, false));
		// the workbook opened before stays open
		assertOk("x", cells.getCellValue("a.xlsx", "Sheet1", "A1"));
	}

	@Test
	void savesByNameElseTheCurrentWorkbook() throws Exception {
		makeFile();
		books.openWork(path, false, false);
		cells.cellAdd("a.xlsx", "Sheet1", "A1", "y");
		assertOk(null, books.saveWork("a.xlsx"));
		assertEquals("y", cellOf(path, "Sheet1", 0, 0));
		cells.cellAdd("a.xlsx", "Sheet1", "A1", "z");
		// The unknown name falls back to the current workbook, so z still reaches the file.
		assertOk(null, books.saveWork("unknown"));
		assertEquals("z", cellOf(path, "Sheet1", 0, 0));
	}

	@Test
	void readOnlyWorkbookCannotBeSavedNorClosedBySaving() {
		makeFile();
		books.openWork(path, false, true);
		assertError(FAILED, books.saveWork("a.xlsx"));
		// Saving fails on the read-only workbook, so CloseAndSaveExcel returns false and leaves it
		// open.
		assertFalse(tool.CloseAndSaveExcel(true, true));
		assertOk(1, books.getWorkCount());
	}

	@Test
	void savesAsNewPath() throws Exception {
		books.creatWorkBook(path, false, true);
		cells.cellAdd("Book1", "Sheet1", "B2", "x");
		// Saving to a path re-registers Book1 under the file's name, as the later write to a.xlsx
		// shows.
		assertOk(null, books.saveAsWork("Book1", path));
		assertEquals("x", cellOf(path, "Sheet1", 1, 1));
		assertOk(null, cells.cellAdd("a.xlsx", "Sheet1", "B2", "y"));
	}

	@Test
	void closesByNameSavingChanges() throws Exception {
		makeFile();
		books.openWork(path, false, false);
		cells.cellAdd("a.xlsx", "Sheet1", "A1", "y");
		assertOk(null, books.closeWorkBookByNmame("a.xlsx"));
		assertEquals("y", cellOf(path, "Sheet1", 0, 0));
		assertOk(0, books.getWorkCount());
	}

	@Test
	void closeAndSaveUnregistersTheClosedWorkbook() throws Exception {
		makeFile();
		Files.copy(new File(path).toPath(), new File(dir, "b.xlsx").toPath());
		books.openWork(path, false, false);
		books.openWork(new File(dir, "b.xlsx").getPath(), false, false);
		// b.xlsx, opened last, is the current workbook and is the one closed.
		tool.CloseAndSaveExcel(true, false);
		// Naming a.xlsx here makes it current, which the fallback below relies on.
		books.ckectSheet("a.xlsx", "Sheet1");
		// b.xlsx is no longer registered, so the name falls back to the current a.xlsx
		assertOk(1, books.getSheetCount("b.xlsx"));
	}

	@Test
	void closesAllAndQuitsExcel() {
		books.creatWorkBook(path, false, true);
		assertOk(null, books.closeAllwork());
		// With no workbook left, even the count answers NO_WORKBOOK rather than 0.
		assertError(NO_WORKBOOK, books.getWorkCount());
	}

	@Test
	void countsOpenWorkbooks() {
		books.creatWorkBook(path, false, true);
		// The same path twice, unsaved, gives two workbooks, Book1 and Book2.
		books.creatWorkBook(path, false, true);
		assertOk(2, books.getWorkCount());
	}

	@Test
	void refreshRecalculatesFormulas() {
		books.creatWorkBook(path, false, true);
		cells.cellAdd("Book1", "Sheet1", "A1", "=1+2");
		assertOk(null, books.RefreshWorkBook("Book1"));
		// The formula's result comes back as the text of a double, 3.0, and not as the formula.
		assertOk("3.0", cells.getCellValue("Book1", "Sheet1", "A1"));
	}

	@Test
	void addsAndCountsSheetsByNameElseInTheCurrentWorkbook() {
		books.creatWorkBook(path, false, true);
		books.creatWorkBook(path, false, true);
		assertOk("Sheet2", books.creatSheet("Book1"));
		assertOk(2, books.getSheetCount("Book1"));
		// Book2, created last, is current, so the unknown name adds Book2's second sheet, again
		// named Sheet2.
		assertOk("Sheet2", books.creatSheet("unknown"));
		assertOk(2, books.getSheetCount("unknown"));
	}

	@Test
	void sheetsFollowTheCurrentWorkbookWhenItSwitchesByName() {
		books.creatWorkBook(path, false, true);
		books.creatWorkBook(path, false, true);
		books.creatSheet("Book2");
		assertEquals(2, tool.getSheetCount());
		// Naming Book1 in a facade makes it current, so the tool's count drops to Book1's one
		// sheet.
		books.ckectSheet("Book1", "Sheet1");
		assertEquals(1, tool.getSheetCount());
	}

	@Test
	void deletesSheetButNotAMissingOrTheLastOne() {
		books.creatWorkBook(path, false, true);
		books.creatSheet("Book1");
		assertOk(null, books.deleteSheetByName("Book1", "Sheet1"));
		assertOk(1, books.getSheetCount("Book1"));
		// Sheet1 is gone, so a second delete fails; Sheet2 is then the only sheet and cannot be
		// deleted.
		assertError(FAILED, books.deleteSheetByName("Book1", "Sheet1"));
		assertError(FAILED, books.deleteSheetByName("Book1", "Sheet2"));
	}

	@Test
	void checksSheet() {
		books.creatWorkBook(path, false, true);
		assertOk(true, books.ckectSheet("Book1", "Sheet1"));
		assertOk(false, books.ckectSheet("Book1", "Sheet9"));
	}

	@Test
	void namesSheetByIndex() {
		books.creatWorkBook(path, false, true);
		books.creatSheet("Book1");
		assertOk("Sheet2", books.getSheetNameByIndex("Book1", 1));
		// Index 3 is past both sheets, so naming it fails.
		assertError(FAILED, books.getSheetNameByIndex("Book1", 3));
	}

	@Test
	void runsMacroWithArgumentsInOrder() {
		books.creatWorkBook(path, false, true);
		// macroRuns is static and outlives each test, so it is emptied first.
		Excel.macroRuns.clear();
		assertOk(null, books.runMacro("m"));
		assertOk(null, books.runMacro("n", new Variant("a"), new Variant(2)));
		// Each run is its macro name followed by its arguments unwrapped from Variant, in call
		// order.
		assertEquals(Arrays.asList(Collections.singletonList("m"), Arrays.asList("n", "a", 2)), Excel.macroRuns);
	}
}
