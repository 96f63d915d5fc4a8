/*
 * Checks how files given to the application end up in editors. Activator.openEditorOnFileStore
 * picks the editor and its input from the file's suffix. OpenDocumentEventProcessor queues paths
 * from SWT events and opens them in openFiles, or through
 * ApplicationWorkbenchAdvisor.eventLoopIdle when the loop is idle. Each test writes its files into
 * a fresh temporary directory and closes all editors afterwards, so editor counts start at zero.
 */
package com.dalrono.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenFilesTest {
	private final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	private final IWorkbenchPage page = window.getActivePage();
	@TempDir
	Path dir;

	@AfterEach
	void closeEditors() {
		// Closing without saving keeps each test's editor count apart from the test before.
		page.closeAllEditors(false);
	}

	private String file(String name, String text) throws IOException {
		// Writes the text and returns the file's path as a string, the form that
		// openEditorOnFileStore and Event.text take.
		return Files.writeString(dir.resolve(name), text).toString();
	}

	@Test
	void theSuffixPicksTheEditorAndItsInput() throws IOException {
		Activator.openEditorOnFileStore(file("a.cir", "R1 1 2 10k"), window);
		IEditorPart editor = page.getActiveEditor();
		assertEquals("com.dalrono.source.editor.SrcEditorID", editor.getEditorSite().getId());
		assertInstanceOf(FileStoreEditorInput.class, editor.getEditorInput());
		Activator.openEditorOnFileStore(file("b.sch", "<?xml version=\"1.0\"?>\n<ecore:EPackage "
				+ "xmlns:ecore=\"http://www.eclipse.org/emf/2002/Ecore\" name=\"b\"/>"), window);
		editor = page.getActiveEditor();
		assertEquals("com.dalrono.schematic.editors.SchematicEditorID", editor.getEditorSite().getId());
		assertInstanceOf(URIEditorInput.class, editor.getEditorInput());
		// The test expects a .txt file to add no editor, leaving only the two opened above.
		Activator.openEditorOnFileStore(file("c.txt", "text"), window);
		assertEquals(2, page.getEditorReferences().length);
	}

	@Test
	void queuedDocumentsOpenOnceAndEventsWithoutTextAreDropped() throws IOException {
		OpenDocumentEventProcessor processor = new OpenDocumentEventProcessor();
		// The null entry stands for an OpenDocument event without text; only the two real paths
		// are expected to open.
		for (String text : new String[] {file("a.egl", "[%=a%]"), null, file("b.evl", "context A {}")}) {
			Event event = new Event();
			event.text = text;
			processor.handleEvent(event);
		}
		processor.openFiles();
		assertEquals(2, page.getEditorReferences().length);
		page.closeAllEditors(false);
		// A second openFiles after closing everything opens nothing, so the first call has emptied
		// the queue.
		processor.openFiles();
		assertEquals(0, page.getEditorReferences().length);
	}

	@Test
	void documentsHandedOverWhileRunningOpenWhenTheEventLoopIsIdle() throws IOException {
		OpenDocumentEventProcessor processor = new OpenDocumentEventProcessor();
		Event event = new Event();
		event.text = file("a.cir", "R1 1 2 10k");
		processor.handleEvent(event);
		Display display = window.getShell().getDisplay();
		// A pending runnable keeps the idle advisor from sleeping.
		display.asyncExec(() -> {});
		// Called directly, eventLoopIdle opens the file that handleEvent queued, as it would
		// between events in a running workbench.
		new ApplicationWorkbenchAdvisor(processor).eventLoopIdle(display);
		assertEquals(1, page.getEditorReferences().length);
	}
}
