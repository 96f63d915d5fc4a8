package com.dalrono.application.action;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.statushandlers.StatusManager;
import org.eclipse.ui.views.IViewDescriptor;
import org.eclipse.ui.views.IViewRegistry;

public class ShowViewAction extends Action implements ActionFactory.IWorkbenchAction {

	private String viewId;

	private IWorkbenchWindow window;

	/**
	 * If the view id is not registered, the action has no text or image but is still enabled.
	 */
	public ShowViewAction(String viewId, IWorkbenchWindow window) {
		IViewRegistry reg = PlatformUI.getWorkbench().getViewRegistry();
		IViewDescriptor desc = reg.find(viewId);
		if (desc != null) {
			setText(desc.getLabel());
			setImageDescriptor(desc.getImageDescriptor());
		}
		setEnabled(true);
		this.window = window;
		this.viewId = viewId;
	}

	public void run() {
		try {
			// Uses the page that is active at run time. If the view fails to open, the failure is
			// shown to the user and logged.
			window.getActivePage().showView(viewId);
		}
		catch (PartInitException e) {
			StatusManager.getManager().handle(e.getStatus(), StatusManager.SHOW | StatusManager.LOG);
		}
	}

	/**
	 * run must not be called after dispose.
	 */
	public void dispose() {
		window = null;
	}
}
