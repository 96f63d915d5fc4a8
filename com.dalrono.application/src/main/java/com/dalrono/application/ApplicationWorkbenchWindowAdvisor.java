package com.dalrono.application;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * Window advisor that gives each workbench window the application's menus and cool bar.
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new ApplicationActionBarAdvisor(configurer);
	}

	public void postWindowOpen() {
		// org.eclipse.ui.ide hides the Print button of every perspective; the cool bar shows it.
		WorkbenchWindow window = (WorkbenchWindow) getWindowConfigurer().getWindow();
		((WorkbenchPage) window.getActivePage()).removeHiddenItems("persp.hideToolbarSC:print");
		window.getCoolBarManager2().update(true);
	}
}
