/*
 * getDirPath shows a modal file chooser, so it runs on a pool thread while the test finds the
 * dialog, approves or cancels it on the Swing event thread, and reads the result.
 */
package utils.excelUtil;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilToolsTest {
	@TempDir
	File dir;

	/** The file chooser of the dialog that getDirPath shows. */
	static JFileChooser shownChooser() throws Exception {
		// Polls up to 200 times, 50 ms apart (about 10 seconds), for the first showing JDialog,
		// and takes its first content component as the chooser.
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof JDialog) {
					return (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No file chooser shown");
	}

	@Test
	void picksFileOrCancels() throws Exception {
		File file = new File(dir, "a.xlsx");
		CompletableFuture<String> chosen = CompletableFuture.supplyAsync(UtilTools::getDirPath);
		JFileChooser chooser = shownChooser();
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		assertEquals(file.getAbsolutePath(), chosen.get(10, TimeUnit.SECONDS));

		CompletableFuture<String> cancelled = CompletableFuture.supplyAsync(UtilTools::getDirPath);
		JFileChooser next = shownChooser();
		SwingUtilities.invokeAndWait(next::cancelSelection);
		// Cancelling gives empty text, not null.
		assertEquals("", cancelled.get(10, TimeUnit.SECONDS));
	}

	@Test
	void extensionIsAfterTheLastDotOfTheName() {
		// Dots in folder names don't count, and a name without a dot gives "".
		assertEquals("gz", UtilTools.getFileExtName("v1.2/a.tar.gz"));
		assertEquals("", UtilTools.getFileExtName("v1.2/readme"));
	}
}
