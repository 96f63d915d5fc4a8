/*
 * Exercises the Window and Help menus of the active window. Each Show View item opens its view,
 * Open New Window gives a second window in the application perspective, and the Welcome and Search
 * help items open the intro and the help view.
 */
package com.dalrono.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.intro.IIntroManager;
import org.junit.jupiter.api.Test;

class WindowMenuTest {
	private final IWorkbench workbench = PlatformUI.getWorkbench();
	private final IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();

	@Test
	void showViewItemsOpenTheirViews() {
		// The Show View submenu must list exactly these four views in this order, since items are
		// matched to ids by index.
		List<String> ids = List.of(IPageLayout.ID_OUTLINE, "org.eclipse.gef.ui.palette_view", IPageLayout.ID_PROP_SHEET,
				IConsoleConstants.ID_CONSOLE_VIEW);
		IContributionItem[] items = Menus.menu("window/showView").getItems();
		assertEquals(ids.size(), items.length);
		for (int i = 0; i < items.length; i++) {
			String id = ids.get(i);
			IAction action = ((ActionContributionItem) items[i]).getAction();
			// Each item's label must be the one the view registry holds for that id.
			assertEquals(workbench.getViewRegistry().find(id).getLabel(), action.getText());
			// Hiding an already open view first means the check after run proves that the action
			// opened it.
			if (page.findViewReference(id) != null)
				page.hideView(page.findViewReference(id));
			assertNull(page.findView(id));
			action.run();
			assertNotNull(page.findView(id), id);
		}
	}

	@Test
	void openNewWindowOpensASecondWindowInTheApplicationPerspective() {
		Menus.action("window", ActionFactory.OPEN_NEW_WINDOW.getId()).run();
		IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
		assertEquals(2, windows.length);
		for (IWorkbenchWindow window : windows) {
			assertEquals(Perspective.ID, window.getActivePage().getPerspective().getId());
		}
		// Closes the now active window so that one window remains for the other tests.
		workbench.getActiveWorkbenchWindow().close();
	}

	@Test
	void welcomeShowsTheIntro() {
		IIntroManager intro = workbench.getIntroManager();
		// The intro may already be showing; closing it first lets the null check prove that the
		// Welcome action opened it.
		if (intro.getIntro() != null)
			intro.closeIntro(intro.getIntro());
		assertNull(intro.getIntro());
		Menus.action("custom.help", ActionFactory.INTRO.getId()).run();
		assertNotNull(intro.getIntro());
		intro.closeIntro(intro.getIntro());
	}

	@Test
	void searchOpensTheHelpView() {
		Menus.action("custom.help", ActionFactory.HELP_SEARCH.getId()).run();
		assertNotNull(page.findView("org.eclipse.help.ui.HelpView"));
	}
}
