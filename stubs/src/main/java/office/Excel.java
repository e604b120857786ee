package office;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import com.jacob.com.ComFailException;
import com.jacob.com.Dispatch;

/**
 * Stand-in for the Excel application, as utils.JacobExcelTool drives it through JACOB. No Excel and
 * no VBA here: workbooks are read, kept and written with Apache POI.
 */
public class Excel extends Dispatch {
	/** Each Run call's macro name and arguments, in order, for tests to read. */
	public static final List<List<Object>> macroRuns = new ArrayList<>();

	private boolean visible;
	private final Workbooks workbooks = new Workbooks();

	@Override
	protected Object member(String name, int kind, Object[] args) throws Exception {
		switch (name) {
		case "visible":
			if (kind == Put) {
				visible = (Boolean) args[0];
			}
			return visible;
		case "workbooks":
			return workbooks;
		// Run only records the call here, while Excel's Application.Run executes the named VBA
		// macro.
		case "run":
			macroRuns.add(Arrays.asList(args));
			return null;
		// Quit drops every workbook unsaved without asking, while Excel asks about changed
		// workbooks unless DisplayAlerts is off.
		case "quit":
			workbooks.books.clear();
			return null;
		default:
			return super.member(name, kind, args);
		}
	}

	static class Workbooks extends Dispatch {
		final List<Book> books = new ArrayList<>();
		private int added;

		@Override
		protected Object member(String name, int kind, Object[] args) throws Exception {
			switch (name) {
			case "open":
				File file = new File((String) args[0]).getAbsoluteFile();
				try (InputStream in = new FileInputStream(file)) {
					Book book = new Book(this, WorkbookFactory.create(in), file.getName());
					book.file = file;
					book.readOnly = args.length > 2 && Boolean.TRUE.equals(args[2]);
					books.add(book);
					return book;
				}
			case "add":
				Workbook workbook = new XSSFWorkbook();
				workbook.createSheet("Sheet1");
				Book book = new Book(this, workbook, "Book" + ++added);
				books.add(book);
				return book;
			case "count":
				return books.size();
			default:
				return super.member(name, kind, args);
			}
		}
	}

	static class Book extends Dispatch {
		private final Workbooks workbooks;
		final Workbook workbook;
		private final String name;
		File file;
		boolean readOnly;

		Book(Workbooks workbooks, Workbook workbook, String name) {
			this.workbooks = workbooks;
			this.workbook = workbook;
			this.name = name;
		}

		@Override
		protected Object member(String member, int kind, Object[] args) throws Exception {
			if (!workbooks.books.contains(this)) {
				throw new ComFailException(name + " is closed");
			}
			switch (member) {
			case "name":
				return file == null ? name : file.getName();
			case "fullname":
				return file == null ? name : file.getPath();
			case "sheets":
				return new Sheets(this);
			case "activesheet":
				return new Worksheet(workbook.getSheetAt(workbook.getActiveSheetIndex()));
			case "save":
				if (file == null || readOnly) {
					throw new ComFailException("Can't save " + name + " to its file");
				}
				write(file);
				return null;
			case "saveas":
				// Writes only format 51, the workbook (.xlsx); Excel's others, such as 44 (HTML), are not had here.
				if (args.length > 1 && !Integer.valueOf(51).equals(args[1])) {
					throw new ComFailException("The stand-in can't write file format " + args[1]);
				}
				write(new File((String) args[0]).getAbsoluteFile());
				return null;
			case "close":
				if (Boolean.TRUE.equals(args[0]) && file != null && !readOnly) {
					write(file);
				}
				workbooks.books.remove(this);
				return null;
			// RefreshAll here recalculates every formula, while Excel's refreshes external data
			// ranges and PivotTables.
			case "refreshall":
				workbook.getCreationHelper().createFormulaEvaluator().evaluateAll();
				return null;
			default:
				return super.member(member, kind, args);
			}
		}

		private void write(File to) throws Exception {
			try (OutputStream out = new FileOutputStream(to)) {
				workbook.write(out);
			}
			file = to;
			readOnly = false;
		}
	}

	static class Sheets extends Dispatch {
		private final Workbook workbook;

		Sheets(Book book) {
			this.workbook = book.workbook;
		}

		@Override
		protected Object member(String name, int kind, Object[] args) throws Exception {
			switch (name) {
			case "item":
				int index = args[0] instanceof Number ? ((Number) args[0]).intValue() - 1
						: workbook.getSheetIndex((String) args[0]);
				if (index < 0 || index >= workbook.getNumberOfSheets()) {
					throw new ComFailException("No sheet " + args[0]);
				}
				return new Worksheet(workbook.getSheetAt(index));
			case "add":
				int n = 1;
				while (workbook.getSheet("Sheet" + n) != null) {
					n++;
				}
				int active = workbook.getActiveSheetIndex();
				Sheet sheet = workbook.createSheet("Sheet" + n);
				workbook.setSheetOrder(sheet.getSheetName(), active);
				for (Sheet each : workbook) {
					each.setSelected(each == sheet);
				}
				workbook.setActiveSheet(active);
				return new Worksheet(sheet);
			case "count":
				return workbook.getNumberOfSheets();
			default:
				return super.member(name, kind, args);
			}
		}
	}

	static class Worksheet extends Dispatch {
		final Sheet sheet;

		Worksheet(Sheet sheet) {
			this.sheet = sheet;
		}

		@Override
		protected Object member(String name, int kind, Object[] args) throws Exception {
			Workbook workbook = sheet.getWorkbook();
			int index = workbook.getSheetIndex(sheet);
			switch (name) {
			case "name":
				if (kind == Put) {
					workbook.setSheetName(index, (String) args[0]);
				}
				return sheet.getSheetName();
			case "range":
				return new Range(sheet, CellRangeAddress.valueOf(((String) args[0]).toUpperCase()));
			// Delete acts at once, while Excel asks for confirmation unless DisplayAlerts is off.
			case "delete":
				if (workbook.getNumberOfSheets() == 1) {
					throw new ComFailException("A workbook must keep one sheet");
				}
				workbook.removeSheetAt(index);
				return null;
			default:
				return super.member(name, kind, args);
			}
		}
	}

	static class Range extends Dispatch {
		private final Sheet sheet;
		private final CellRangeAddress address;

		Range(Sheet sheet, CellRangeAddress address) {
			this.sheet = sheet;
			this.address = address;
		}

		@Override
		protected Object member(String name, int kind, Object[] args) throws Exception {
			switch (name) {
			case "value":
				if (kind != Put) {
					// Only the first cell is read, while Excel returns a two-dimensional array for
					// a multi-cell range.
					return value(cell(new CellAddress(address.getFirstRow(), address.getFirstColumn()), false), false);
				}
				for (CellAddress at : address) {
					set(cell(at, true), args[0]);
				}
				return null;
			case "clear":
				for (CellAddress at : address) {
					Cell cell = cell(at, false);
					if (cell != null) {
						cell.getRow().removeCell(cell);
					}
				}
				return null;
			case "copy":
			case "cut":
				// Only values and formula text move, with formulas left unadjusted; Excel also
				// carries formats, and its Copy shifts relative references. A destination is
				// required here, while Excel copies to the clipboard without one.
				Range to = (Range) args[0];
				List<Object> block = new ArrayList<>();
				for (CellAddress at : address) {
					block.add(value(cell(at, false), true));
				}
				if (name.equals("cut")) {
					member("clear", Method, args);
				}
				Iterator<Object> values = block.iterator();
				for (CellAddress at : address) {
					to.set(to.cell(new CellAddress(to.address.getFirstRow() + at.getRow() - address.getFirstRow(),
							to.address.getFirstColumn() + at.getColumn() - address.getFirstColumn()), true), values.next());
				}
				return null;
			default:
				return super.member(name, kind, args);
			}
		}

		private Cell cell(CellAddress at, boolean create) {
			Row row = sheet.getRow(at.getRow());
			if (row == null && create) {
				row = sheet.createRow(at.getRow());
			}
			if (row == null) {
				return null;
			}
			return create ? row.getCell(at.getColumn(), Row.MissingCellPolicy.CREATE_NULL_AS_BLANK) : row.getCell(at.getColumn());
		}

		/** A cell's value, or with formula true a formula's text in place of its result. */
		private static Object value(Cell cell, boolean formula) {
			if (cell == null) {
				return null;
			}
			CellType type = cell.getCellType();
			if (type == CellType.FORMULA) {
				if (formula) {
					return "=" + cell.getCellFormula();
				}
				type = cell.getCachedFormulaResultType();
			}
			switch (type) {
			case STRING:
				return cell.getStringCellValue();
			case NUMERIC:
				return cell.getNumericCellValue();
			case BOOLEAN:
				return cell.getBooleanCellValue();
			default:
				return null;
			}
		}

		private static void set(Cell cell, Object value) {
			if (value instanceof String && ((String) value).startsWith("=")) {
				cell.setCellFormula(((String) value).substring(1));
			} else if (value instanceof String) {
				cell.setCellValue((String) value);
			} else if (value instanceof Number) {
				cell.setCellValue(((Number) value).doubleValue());
			} else if (value instanceof Boolean) {
				cell.setCellValue((Boolean) value);
			} else {
				cell.setBlank();
			}
		}
	}
}
