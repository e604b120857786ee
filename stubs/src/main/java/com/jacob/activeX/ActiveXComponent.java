/*
 * Only Excel.Application and Word.Application start here, as Java objects from package office;
 * JACOB's ActiveXComponent starts any registered COM server.
 */
package com.jacob.activeX;

import com.jacob.com.ComFailException;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import office.Excel;
import office.Word;

/** Stand-in for JACOB's ActiveXComponent: starts a new stand-in Excel or Word application. */
public class ActiveXComponent extends Dispatch {
	private final Dispatch application;

	public ActiveXComponent(String progId) {
		if ("Excel.Application".equals(progId)) {
			application = new Excel();
		} else if ("Word.Application".equals(progId)) {
			application = new Word();
		} else {
			throw new ComFailException("Can't start " + progId);
		}
	}

	@Override
	protected Object member(String name, int kind, Object[] args) {
		return Dispatch.invoke(application, name, kind, args, new int[1]);
	}

	public void setProperty(String name, Variant value) {
		Dispatch.put(this, name, value);
	}

	public Variant getProperty(String name) {
		return Dispatch.get(this, name);
	}

	public Variant invoke(String name, Variant... args) {
		return Dispatch.call(this, name, (Object[]) args);
	}
}
