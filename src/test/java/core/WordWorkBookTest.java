/*
 * Checks that WordWorkBook.openDocument opens an existing file by absolute path and throws for a
 * missing one.
 */
package core;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import office.Word;

class WordWorkBookTest {
	@TempDir
	File dir;

	@Test
	void opensDocumentAndThrowsForMissingFile() throws Exception {
		File doc = new File(dir, "a.docx");
		// An empty file is enough here.
		assertTrue(doc.createNewFile());
		WordWorkBook.openDocument(doc.getPath());
		assertTrue(Word.openedDocuments.contains(doc.getAbsolutePath()));
		assertThrows(RuntimeException.class, () -> WordWorkBook.openDocument(new File(dir, "none.docx").getPath()));
	}
}
