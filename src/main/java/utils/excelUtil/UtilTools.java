/*
 * Offers static helpers that pick a file or directory through a Swing dialog and read a path's
 * extension, each printing its result before returning it.
 */
package utils.excelUtil;

import java.io.File;

import javax.swing.JFileChooser;

public class UtilTools {
	// 选择文件或目录，返回其绝对路径，取消时返回空串
	public static String getDirPath() {
		JFileChooser chooser = new JFileChooser();
		chooser.setAcceptAllFileFilterUsed(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		// A null parent centres the dialog on screen; closing it or a dialog error also skips the
		// approve branch and yields "".
		int result = chooser.showOpenDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
			System.out.println(chooser.getSelectedFile().getAbsolutePath());
			return chooser.getSelectedFile().getAbsolutePath();
		}
		return "";
	}

	// 获取文件扩展名
	public static String getFileExtName(String filePath) {
		File f = new File(filePath);
		// Only the last path component is searched, so "a.b/readme" gives "" rather than
		// "b/readme".
		String fileName = f.getName();
		// A name with no dot has no extension: "readme" gives "", "a.tar.gz" gives "gz".
		String extName = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf(".") + 1);
		System.out.println(extName);
		return extName;
	}

	public static void main(String[] args) {
		System.out.println(getDirPath());
	}
}
