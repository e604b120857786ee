/*
 * Wraps a shared JacobExcelTool to handle workbooks and sheets, turning its boolean results,
 * returned values and exceptions into R responses. Most methods first return an error R when
 * tool.Chackbefore() is false, and only then call the tool. A false result, an empty string or a
 * caught exception becomes the generic failure R. Returned values are placed under the "data" key
 * of R.ok().
 */
package core;

import com.jacob.com.Variant;

import utils.JacobExcelTool;
import utils.R;

/**
 * 工作簿相关的操作工具类
 */
public class ExcelWorkBook {

	/**
	 * Static, so every ExcelWorkBook instance sends its calls through this one tool reference.
	 */
	private static JacobExcelTool tool = JacobExcelTool.getInstance();

	/**
	 * 运行宏
	 * @param macroName 宏名称(函数名字)
	 * @param param 不定长度入参
	 * @return
	 */
	public R runMacro(String macroName,Variant... param) {
		// 判断是否打开了工作簿
		if(!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		// Java passes the varargs to runMacro as an array, which is empty when no macro arguments
		// are given.
		boolean ret = tool.runMacro(macroName, param);
		if(!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}
	
	/**
	 * 根据工作簿名字关闭工作簿
	 * @param workName
	 * @return
	 */
	public  R closeWorkBookByNmame(String workName) {
		// 判断是否打开了工作簿
		if(!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		boolean ret = tool.CloseExcelByName(workName);
		if(!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}
	
	/**
	 * 关闭所有工作簿
	 * @return
	 */
	public R closeAllwork() {
		// 判断是否打开了工作簿
		if(!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		
		boolean ret = tool.closeAllwork();
		if(!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}

	/**
	 * 获取工作簿数量
	 * @return
	 */
	public R getWorkCount() {
		// 判断是否打开了工作簿
		if(!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		// The count is a plain int with no failure value, so failure can only be detected as an
		// exception, which is caught, printed and reported as an error R.
		try {
			int num = tool.getWorkbooksCount();
			return R.ok().put("data", num);
		} catch (Exception e) {
			e.printStackTrace();
			return R.error("操作失败!");
		}
	}

	/**
	 * 创建并储存工作簿
	 * 
	 * @param workNamePath
	 *            --工作簿名字和要保存工作簿路径
	 * @param isSave
	 *            --true生成文件和false不生成文件
	 * @param isSee
	 *            --true显示过程和false不显示过程
	 */
	public R creatWorkBook(String workNamePath, boolean isSave, boolean isSee) {

		// No Chackbefore guard is applied here, so creation is attempted whatever that check would
		// return.
		boolean ret = tool.createAndSave1(workNamePath, isSave, isSee);
		if(!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}

	/**
	 * 打开工作簿
	 * @param workNamePath
	 * @param visible
	 * @param readonly
	 * @return
	 */
	public R openWork(String workNamePath, boolean visible,boolean readonly) {
		// Like creation, opening skips the Chackbefore guard.
		boolean ret = tool.OpenExcel1(workNamePath, visible,readonly);
		if(!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}
	
	/**
	 * 刷新工作簿
	 * @return
	 */
	public R RefreshWorkBook(String workBookName) {
		// 判断是否打开了工作簿
		if(!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		boolean ret = tool.RefreshWorkBook(workBookName);
		if(!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}
	
	/**
	 * 保存工作簿
	 * @return
	 */
	public R saveWork(String workBookName) {
		// Saving also runs without the Chackbefore guard, unlike saveAsWork.
		boolean ret = tool.saveWork(workBookName);
		if(!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}
	
	
	/**
	 * 工作簿另存为
	 * @param workName
	 * @param workPath
	 * @return
	 */
	public R saveAsWork(String workName,String workPath) {
		// 判断是否打开了工作簿
		if(!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		boolean ret = tool.saveAsWork(workName,workPath);
		if(!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}

	/**
	 * 获取工作表总数量
	 * 
	 * @return 工作表数量
	 */
	public R getSheetCount(String workBookName) {
		// 判断是否打开了工作簿
		if(!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		try {
			// Any exception from getSheetCount is caught below and becomes the generic failure R
			// rather than propagating.
			int num = tool.getSheetCount(workBookName);
			return R.ok().put("data", num);
		} catch (Exception e) {
			e.printStackTrace();
			return R.error("操作失败!");
		}
	}

	/**
	 * 创建工作表
	 * 
	 * @return 新工作表名字
	 */
	public R creatSheet(String workBookName) {
		// 判断是否打开了工作簿
		if(!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		try {
			// The new sheet's name comes back from the tool and is returned as data, and a thrown
			// exception becomes an error R.
			String sheetName = tool.creatSheet(workBookName);
			return R.ok().put("data", sheetName);
		} catch (Exception e) {
			e.printStackTrace();
			return R.error("操作失败!");
		}
	}

	/**
	 * 删除工作表
	 * 
	 * @param sheetName
	 *            删除工作表名字
	 */
	public R deleteSheetByName(String workBookName, String sheetName) {
		// 判断是否打开了工作簿
		if(!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		boolean ret = tool.deleteSheetByName(workBookName, sheetName);
		if (!ret) {
			return R.error("操作失败!");
		}
		return R.ok();
	}

	/**
	 * 检查工作表是否存在
	 * 
	 * @param workBookName
	 *            当前激活工作簿名
	 * @param sheetName
	 *            工作表名字
	 * @return
	 */
	public R ckectSheet(String workBookName, String sheetName) {
		// 判断是否打开了工作簿
		if(!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}
		// Both true and false are successful answers, so a missing sheet gives R.ok() with data
		// false, not an error.
		boolean ret = tool.checksheet(workBookName, sheetName);
		return R.ok().put("data", ret);
	}

	/**
	 * 获取sheet名通过指定target工作簿和sheet索引
	 * 
	 * @param workBookName
	 *            当前激活工作簿名
	 * @return 返回目标工作簿的sheet名字
	 */
	public R getSheetNameByIndex(String workBookName, Integer sheetIndex) {
		// 判断是否打开了工作簿
		if(!tool.Chackbefore()) {
			return R.error("请先打开或者创建一个工作簿!");
		}

		String sheetName = tool.getSheetByIndex1(workBookName, sheetIndex);
		// An empty name is the tool's failure signal, and any other string, even a blank-looking
		// one, is returned as the sheet name.
		if("".equals(sheetName)) {
			return R.error("操作失败!");
		}
		return R.ok().put("data", sheetName);
	}
}
