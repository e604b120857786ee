/*
 * Holds one Word application per instance, started on the first openDocument and reused by later
 * calls to open further documents; getInstance always returns the same hidden instance.
 */
package utils;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

/**
 * 操作word的工具类
 */
public class WordBean {
    /** word引用 */
    private ActiveXComponent word = null;
    /** word文档集合引用 */
    private Dispatch documents = null;
    /** 启动word之后是否显示 */
    private boolean visible;

    /** 共享实例, 用到时才启动word */
    private static final WordBean WORD_BEAN = new WordBean(false);

    public static WordBean getInstance(){
        return WORD_BEAN;
    }

    public WordBean(boolean visible){
        this.visible = visible;
    }

    /**
     * 打开word文档
     * @param path 文档路径
     */
    public void openDocument(String path) {
        // Word is started only once per WordBean.
        if(word == null)
        {
            // Enters a single-threaded COM apartment on the calling thread before Word is created.
            ComThread.InitSTA();
            word = new ActiveXComponent("Word.Application");
            word.setProperty("Visible", new Variant(visible));
            documents = word.getProperty("Documents").toDispatch();
        }
        // A path Word cannot open makes this throw a ComFailException, a RuntimeException that
        // reaches the caller.
        Dispatch.call(documents, "Open", new Object[] {path});
    }
}
