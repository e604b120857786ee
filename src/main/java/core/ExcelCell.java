package core;

import utils.JacobExcelTool;
import utils.R;

/**
 * 单元格相关操作工具类
 */
public class ExcelCell {

	/**
	 * One tool instance is shared by every ExcelCell, and the workbook and sheet names select the
	 * target on each call.
	 */
	private static JacobExcelTool tool = JacobExcelTool.getInstance();

	/**
	 * 批量给单元格添加内容
	 * 
	 * @param workBookName
	 *            当前激活工作簿名
	 * @param workSheetName
	 *            当前激活工作表名
	 * @param rangeCell
	 *            单元格位置
	 * @param rangeValue
	 *            单元格值
	 * @return
	 */
	public R batchCellAdd(String workBookName, String workSheetName, String rangeCell, String rangeValue) {
		// 判断是否打开了工作簿
		if (!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		// Positions and values are paired by index, so "A1,B2" with "x,y" writes x to A1 and y to
		// B2.
		String[] cellPosition = rangeCell.split(",");
		String[] cellValue = rangeValue.split(",");
		// A count mismatch is rejected before anything is written. An input of "," splits to zero
		// elements and is also rejected.
		if (null == cellPosition || null == cellValue || cellPosition.length != cellValue.length
				|| cellValue.length == 0) {
			return R.error("请输入正确的单元格值!");
		}

		// The split arrays go to the tool in a single call, and a false result reports one error
		// for the whole batch.
		boolean ret = tool.batchAdd(workBookName, workSheetName, cellPosition, cellValue);
		if (!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}

	/**
	 * 单元格赋值
	 * 
	 * @param workBookName
	 *            当前激活工作簿名
	 * @param workSheetName
	 *            当前激活工作表名
	 * @param rangeCell
	 *            单元格位置
	 * @param rangeValue
	 *            单元格值
	 * @return
	 */
	public R cellAdd(String workBookName, String workSheetName, String rangeCell, String rangeValue) {
		// 判断是否打开了工作簿
		if (!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		boolean ret = tool.cellAdd(workBookName, workSheetName, rangeCell, rangeValue);
		if (!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}

	/**
	 * 清除单元格数据
	 * 
	 * @param workBookName
	 *            当前激活工作簿名
	 * @param workSheetName
	 *            当前激活工作表名
	 * @param cellPosition
	 *            实际数据范围
	 */
	public R clearCellValue(String workBookName, String workSheetName, String cellPosition) {
		// 判断是否打开了工作簿
		if (!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}

		boolean ret = tool.clearCellValue(workBookName, workSheetName, cellPosition);
		if (!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}

	/**
	 * 将单元格从开始单元格位置复制到结束单元格位置
	 * 
	 * @param startPosition
	 *            开始单元格范围
	 * @param endPosition
	 *            结束单元格范围
	 */
	public R copyCellToCell(String workBookName, String workSheetName, String startPosition, String endPosition) {
		// 判断是否打开了工作簿
		if (!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		boolean ret = tool.copyCellToCell1(workBookName, workSheetName, startPosition, endPosition);
		if (!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}

	/**
	 * 将单元格从开始单元格位置剪切到结束单元格位置
	 * 
	 * @param startPosition
	 *            开始单元格范围
	 * @param endPosition
	 *            结束单元格范围
	 */
	public R cutCellToCell(String workBookName, String workSheetName, String startPosition, String endPosition) {
		// 判断是否打开了工作簿
		if (!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}

		boolean ret = tool.cutCellToCell1(workBookName, workSheetName, startPosition, endPosition);
		if (!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}

	/**
	 * 获取单元格的值
	 * 
	 * @param workBookName
	 *            当前激活工作簿名
	 * @param workSheetName
	 *            当前激活工作表名
	 * @param cellPosition
	 *            单元格位置,RANG类型,如"a3:b4"<br>
	 */
	public R getCellValue(String workBookName, String workSheetName, String cellPosition) {
		// 判断是否打开了工作簿
		if (!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}

		String value = tool.getCellValue(workBookName, workSheetName, cellPosition);
		// An empty string from the tool means the read failed, not that the cell is empty.
		if ("".equals(value)) {
			return R.error("操作失败!");
		}
		// The text "null" stands for an empty cell and is returned as an empty value.
		if ("null".equals(value))
			value = "";
		return R.ok().put("data", value);
	}
}
