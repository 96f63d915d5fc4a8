/*
 * Action labelled from Messages that restarts the whole workbench when run; it holds nothing, so
 * dispose has nothing to release.
 */
package com.dalrono.application.action;

import com.dalrono.application.i10n.Messages;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

public class RestartAction extends Action implements ActionFactory.IWorkbenchAction {
	public RestartAction(IWorkbenchWindow window) {
		super(Messages.RestartAction_text);
		setToolTipText(Messages.RestartAction_toolTip);
	}
	public void run() {
		PlatformUI.getWorkbench().restart();
	}
	public void dispose() {
	}
}
