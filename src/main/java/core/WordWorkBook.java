/*
 * Opens a document at the given path through a fresh WordBean.
 */
package core;

import utils.WordBean;

public class WordWorkBook {
	private static WordBean tool = WordBean.getInstance();
	public static void openDocument(String path){
		WordBean w = new WordBean(true);
		w.openDocument(path);
	}
}
