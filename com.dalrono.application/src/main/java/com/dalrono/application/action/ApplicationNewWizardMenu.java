package com.dalrono.application.action;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.BaseNewWizardMenu;

/**
 * The New menu of a window: the active perspective's new-wizard shortcuts, then Other...
 */
public class ApplicationNewWizardMenu extends BaseNewWizardMenu {

	public ApplicationNewWizardMenu(IWorkbenchWindow window) {
		super(window, null);
	}
}
