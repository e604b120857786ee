package office;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import com.jacob.com.Dispatch;

/** Stand-in for the Word application, as utils.WordBean drives it through JACOB. No Word here. */
public class Word extends Dispatch {
	/** Every document opened, by absolute path, for tests to read. */
	public static final List<String> openedDocuments = new ArrayList<>();

	private boolean visible;
	private final Dispatch documents = new Dispatch() {
		@Override
		protected Object member(String name, int kind, Object[] args) throws Exception {
			if (!name.equals("open")) {
				return super.member(name, kind, args);
			}
			// Open only records the path and returns null, while Word's Documents.Open opens the
			// file and returns a Document.
			File file = new File((String) args[0]).getAbsoluteFile();
			if (!file.isFile()) {
				throw new FileNotFoundException(file.getPath());
			}
			openedDocuments.add(file.getPath());
			return null;
		}
	};

	@Override
	protected Object member(String name, int kind, Object[] args) throws Exception {
		switch (name) {
		case "visible":
			if (kind == Put) {
				visible = (Boolean) args[0];
			}
			return visible;
		case "documents":
			return documents;
		default:
			return super.member(name, kind, args);
		}
	}
}
