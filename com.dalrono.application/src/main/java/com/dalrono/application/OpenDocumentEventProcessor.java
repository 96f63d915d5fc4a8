package com.dalrono.application;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Queues file paths from SWT open-document events until postStartup or eventLoopIdle calls
 * openFiles.
 */
public class OpenDocumentEventProcessor implements Listener {
	private ArrayList<String> filesToOpen = new ArrayList<String>();

    public void handleEvent(Event event) {
    	// An event with no text carries no path, so it is dropped.
    	if (event.text != null) {
    		filesToOpen.add(event.text);
    	}
    }
    
    /*
     * Opens the files collected from open-document events in the active
     * workbench window and clears the queue.
     */
    public void openFiles() {
    	if (filesToOpen.isEmpty()) {
			return;
		}
		
		// The queue is copied and cleared before opening, so each queued path is opened at most
		// once even if openFiles runs again.
		String[] filePaths = filesToOpen.toArray(new String[filesToOpen.size()]);
		filesToOpen.clear();
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		for (String filePath : filePaths) {
			Activator.openEditorOnFileStore(filePath, window);
		}
    }
}
