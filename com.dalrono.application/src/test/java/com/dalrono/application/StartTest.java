/*
 * Checks the state the workbench starts in and that menu actions reach the editor. The first
 * window shows the application perspective with its console and properties views, a File, Edit,
 * Window, Help menu bar in that order, and a Print tool item. Select All, Cut and Save taken from
 * the menus empty a file opened in the source editor and store it.
 */
package com.dalrono.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.console.IConsoleConstants;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.dalrono.application.i10n.Messages;

class StartTest {

	@Test
	void windowOpensInTheApplicationPerspectiveWithItsMenus() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window.getActivePage();
		assertEquals(Perspective.ID, page.getPerspective().getId());
		assertNotNull(page.findView(IConsoleConstants.ID_CONSOLE_VIEW));
		assertNotNull(page.findView(IPageLayout.ID_PROP_SHEET));
		List<String> menus = Arrays.stream(window.getShell().getMenuBar().getItems()).map(MenuItem::getText).toList();
		assertEquals(List.of(Messages.Workbench_file, Messages.Workbench_edit, Messages.Workbench_window,
				Messages.Workbench_help), menus);
		// String.valueOf turns a missing tooltip into "null", so startsWith never meets null;
		// toolItems searches the whole widget tree below the shell, so the Print item is found at
		// whatever depth its tool bar sits.
		assertTrue(toolItems(window.getShell()).anyMatch(item -> String.valueOf(item.getToolTipText()).startsWith("Print")));
	}

	private static Stream<ToolItem> toolItems(Control control) {
		// Depth-first walk: a ToolBar gives its own items, and any Composite (a ToolBar is one
		// too) then adds the items of each child, recursively.
		Stream<ToolItem> items = control instanceof ToolBar bar ? Arrays.stream(bar.getItems()) : Stream.empty();
		return control instanceof Composite composite
				? Stream.concat(items, Arrays.stream(composite.getChildren()).flatMap(StartTest::toolItems))
				: items;
	}

	@Test
	void editAndSaveActionsActOnTheActiveEditor(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("a.cir"), "R1 1 2 10k");
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		Activator.openEditorOnFileStore(file.toString(), window);
		Menus.action("edit", ActionFactory.SELECT_ALL.getId()).run();
		Menus.action("edit", ActionFactory.CUT.getId()).run();
		IAction save = Menus.action("fileMenu", ActionFactory.SAVE.getId());
		// The cut leaves the editor dirty, which is what enables Save.
		assertTrue(save.isEnabled());
		save.run();
		// Selecting all and cutting leaves an empty document, so the saved file is empty.
		assertEquals("", Files.readString(file));
		window.getActivePage().closeAllEditors(false);
	}
}
