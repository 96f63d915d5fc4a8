/*
 * Action that lets the user pick several local files and opens each existing one in an editor. Any
 * that cannot be opened are reported together in one error dialog.
 */
package com.dalrono.application.action;

import com.dalrono.application.Activator;
import com.dalrono.application.i10n.Messages;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

public class OpenFileAction extends Action implements ActionFactory.IWorkbenchAction {

	private IWorkbenchWindow window;

	public OpenFileAction(IWorkbenchWindow window) {
		super(Messages.Workbench_open);
		setEnabled(true);
		setImageDescriptor(Activator.
				getImageDescriptor("icons/full/etool16/open.png"));
		this.window = window;
	}

	public void run() {
		// get the open file dialog
		FileDialog dialog = new FileDialog(window.getShell(), SWT.OPEN | SWT.MULTI);
		dialog.setText(Messages.OpenLocalFileAction_title);
		
		// Each pattern is a separate filter choice in the dialog, not one combined filter.
		dialog.setFilterExtensions(new String[]{"*.sch", "*.csem", "*.cnot", "*.egl", "*.evl", "*.cir"});

		// open the dialog
		dialog.open();

		// Names are relative to getFilterPath, which is why each one is joined to that directory
		// below.
		String[] names = dialog.getFileNames();
		if (names == null)
			return;
		if (names.length > 0) {
			// open the files
			String filterPath = dialog.getFilterPath();
			int numberOfFilesNotFound = 0;
			StringBuilder notFound = new StringBuilder();
			IFileStore directoryStore = EFS.getLocalFileSystem().getStore(new Path(filterPath));
			for (String name : names) {
				IFileStore fileStore = directoryStore.getChild(name);
				IFileInfo fetchInfo = fileStore.fetchInfo();
				// Directories and missing paths both count as not found. A newline goes before
				// every name but the first, so a.sch and b.sch give "a.sch\nb.sch".
				if (fetchInfo.isDirectory() || !fetchInfo.exists()) {
					numberOfFilesNotFound++;
					if (numberOfFilesNotFound > 1) {
						notFound.append('\n');
					}
					notFound.append(fileStore.getName());
				}
				else {
					// Passes the file's URI path as a string to the same opener used for queued
					// open-document files.
					Activator.openEditorOnFileStore(fileStore.toURI().getPath(),window);
				}
			}
			
			if (numberOfFilesNotFound > 0) {
				String msgFmt;
				// Singular or plural wording; NLS.bind fills either one with the newline-joined
				// list as its first argument.
				if (numberOfFilesNotFound == 1) {
					msgFmt = Messages.OpenLocalFileAction_message_fileNotFound;
				} else {
					msgFmt = Messages.OpenLocalFileAction_message_filesNotFound;
				}
				String msg = NLS.bind(msgFmt, notFound.toString());
				MessageDialog.open(MessageDialog.ERROR, window.getShell(), Messages.OpenLocalFileAction_title, msg,
						SWT.SHEET);
			}
		}
	}
	
	/**
	 * Clears the window, so run must not be called after dispose.
	 */
	public void dispose() {
		window = null;
	}
}
