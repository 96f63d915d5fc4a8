/*
 * Builds the workbench window's menu bar and cool bar. The workbench calls makeActions before the
 * fill methods. makeActions creates and registers the action fields, then fillMenuBar and
 * fillCoolBar place them through createFileMenu, createEditMenu, createWindowMenu and
 * createHelpMenu. getItem builds the Print and Refresh entries as command items rather than
 * registered actions. On Cocoa, four extra command items are created in makeActions and added only
 * under the same Cocoa check. On Mac, the quit, preferences and about items are added but hidden.
 * dispose runs once: it drops the references and disposes the new-wizard menu that createFileMenu
 * stored.
 */
package com.dalrono.application;

import com.dalrono.application.action.ApplicationActionFactory;
import com.dalrono.application.action.ApplicationNewWizardMenu;
import com.dalrono.application.i10n.Messages;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.util.Util;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.internal.handlers.IActionCommandMappingService;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

    // Actions are allocated in makeActions and then used in the fill methods.

    private IWorkbenchAction openFileAction;
    /**
     * Every action field is assigned in makeActions and set back to null in dispose.
     */
    private IWorkbenchAction saveAction;
    private IWorkbenchAction saveAsAction;
    private IWorkbenchAction saveAllAction;
    private IWorkbenchAction copyAction;
    private IWorkbenchAction deleteAction;
    private IWorkbenchAction undoAction;
    private IWorkbenchAction redoAction;
    private IWorkbenchAction cutAction;
    private IWorkbenchAction pasteAction;
    private IWorkbenchAction selectAllAction;
    private IWorkbenchAction closeAction;
    private IWorkbenchAction closeAllAction;
    private IWorkbenchAction newWindowAction;
    private IWorkbenchAction showOutlineViewAction;
    private IWorkbenchAction showPropertyViewAction;
    private IWorkbenchAction showPaletteViewAction;
    private IWorkbenchAction showConsoleViewAction;
    private IWorkbenchAction exitAction;
    private IWorkbenchAction exportAction;
    private IWorkbenchAction importAction;
    private IWorkbenchAction openPreferenceAction;
    private IWorkbenchAction introAction;
    private IWorkbenchAction helpContentsAction;
    private IWorkbenchAction searchHelpAction;
    private IWorkbenchAction dynamicHelpAction;
    private IWorkbenchAction aboutAction;
    private IWorkbenchAction newWizardDropDownAction;
    private IWorkbenchAction restartAction;
	/**
	 * Captured in the constructor, so getWindow and getItem work regardless of which window
	 * parameter a caller passes.
	 */
	private IWorkbenchWindow window;
	/**
	 * These four stay null unless Util.isCocoa() was true in makeActions. Any use must sit behind
	 * the same check.
	 */
	private CommandContributionItem minimizeItem;
	private CommandContributionItem zoomItem;
	private CommandContributionItem fullscreenItem;
	private CommandContributionItem arrangeWindowsItem;
    
    /**
     * Guards dispose so a second call does nothing.
     */
    private boolean isDisposed = false;

	/**
	 * Created anew on each createFileMenu call. Because it is not registered, dispose must dispose
	 * it explicitly.
	 */
	private ApplicationNewWizardMenu newWizardMenu;
    
    public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
		window = configurer.getWindowConfigurer().getWindow();
	}

    @Override
	protected void makeActions(IWorkbenchWindow window) {
    	
		openFileAction = makeAction(ApplicationActionFactory.OPEN_FILE, window);
		showOutlineViewAction = makeAction(ApplicationActionFactory.SHOW_OUTLINE_VIEW, window);
		showPropertyViewAction = makeAction(ApplicationActionFactory.SHOW_PROPERTY_VIEW, window);
		showPaletteViewAction = makeAction(ApplicationActionFactory.SHOW_PALETTE_VIEW, window);
		showConsoleViewAction = makeAction(ApplicationActionFactory.SHOW_CONSOLE_VIEW, window);
		newWizardDropDownAction = makeAction(ApplicationActionFactory.NEW_WIZARD_DROP_DOWN, window);

		saveAction = makeAction(ActionFactory.SAVE, window);
		saveAsAction = makeAction(ActionFactory.SAVE_AS, window);
		saveAllAction = makeAction(ActionFactory.SAVE_ALL, window);
		copyAction = makeAction(ActionFactory.COPY, window);
		deleteAction = makeAction(ActionFactory.DELETE, window);
		undoAction = makeAction(ActionFactory.UNDO, window);
		redoAction = makeAction(ActionFactory.REDO, window);
		cutAction = makeAction(ActionFactory.CUT, window);
		pasteAction = makeAction(ActionFactory.PASTE, window);
		selectAllAction = makeAction(ActionFactory.SELECT_ALL, window);
		closeAction = makeAction(ActionFactory.CLOSE, window);
		closeAllAction = makeAction(ActionFactory.CLOSE_ALL, window);
		openPreferenceAction = makeAction(ActionFactory.PREFERENCES, window);
		exportAction = makeAction(ActionFactory.EXPORT, window);
		importAction = makeAction(ActionFactory.IMPORT, window);
		introAction = makeAction(ActionFactory.INTRO, window);
		// Replaces the factory's icon with one loaded from this bundle's icons folder.
		introAction.setImageDescriptor(Activator.getImageDescriptor("icons/full/obj16/welcome.png"));

		newWindowAction = makeAction(ActionFactory.OPEN_NEW_WINDOW, window);
		// Overrides the factory's label with this application's localized text.
		newWindowAction.setText(Messages.Workbench_openNewWindow);
		aboutAction = makeAction(ActionFactory.ABOUT, window);
		helpContentsAction = makeAction(ActionFactory.HELP_CONTENTS, window);
		searchHelpAction = makeAction(ActionFactory.HELP_SEARCH, window);
		dynamicHelpAction = makeAction(ActionFactory.DYNAMIC_HELP, window);
		
		restartAction = makeAction(ApplicationActionFactory.RESTART, window);
		exitAction = makeAction(ActionFactory.QUIT, window);
	
		
		// Mini/Zoom/Fullscreen menu item on application menu on OS X
		if (Util.isCocoa()) {
			CommandContributionItemParameter minimizeParam = new CommandContributionItemParameter(
                    window, null, "org.eclipse.ui.cocoa.minimizeWindow",
                    CommandContributionItem.STYLE_PUSH);
			minimizeItem = new CommandContributionItem(minimizeParam);

			CommandContributionItemParameter zoomParam = new CommandContributionItemParameter(
	                window, null, "org.eclipse.ui.cocoa.zoomWindow",
	                CommandContributionItem.STYLE_PUSH);
			zoomItem = new CommandContributionItem(zoomParam);
			
			CommandContributionItemParameter fullscreenParam = new CommandContributionItemParameter(
	                window, null, "org.eclipse.ui.cocoa.fullscreenWindow",
	                CommandContributionItem.STYLE_PUSH);
			fullscreenItem = new CommandContributionItem(fullscreenParam);
			
			CommandContributionItemParameter arrangeWindowsParam = new CommandContributionItemParameter(
	                window, null, "org.eclipse.ui.cocoa.arrangeWindowsInFront",
	                CommandContributionItem.STYLE_PUSH);
			arrangeWindowsItem = new CommandContributionItem(arrangeWindowsParam);
		}
		
    }
    
    /**
     * Creates the action for the given window and registers it with the advisor before returning
     * it. Every field assigned through here therefore holds a registered instance.
     */
    private IWorkbenchAction makeAction(ActionFactory af, IWorkbenchWindow window) {
		IWorkbenchAction action = af.create(window);
		register(action);
		return action;
	}
    
    private IWorkbenchWindow getWindow() {
	    return window;
    }
    
    @Override
	protected void fillMenuBar(IMenuManager menuBar) {
		// The menus are built for the configurer's window. The create methods still use getWindow
		// for the wizard menu, reopen list and open-windows list.
		IWorkbenchWindow window = getActionBarConfigurer().getWindowConfigurer().getWindow();
		// File menu
		menuBar.add(createFileMenu(window));
		// Edit menu
		menuBar.add(createEditMenu(window));
		// An additions marker between Edit and Window gives other contributions a place in the
		// menu bar between those two menus.
		menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));

		// Window menu
		menuBar.add(createWindowMenu(window));
		
		// Help menu
		menuBar.add(createHelpMenu(window));
	}
    
    @Override
	protected void fillCoolBar(ICoolBarManager coolBar) {
		// SWT.RIGHT places item text to the right of icons. SWT.FLAT draws the buttons without
		// raised borders.
		IToolBarManager toolbar = new ToolBarManager(SWT.FLAT
				| SWT.RIGHT);
		// Named markers before and after the "main" toolbar give other contributions insertion
		// points around it.
		coolBar.add(new GroupMarker("new.group"));
		coolBar.add(new ToolBarContributionItem(toolbar, "main")); //$NON-NLS-1$
		
		// Add to the toolbar
		toolbar.add(newWizardDropDownAction);
		toolbar.add(new Separator());
		toolbar.add(openFileAction);
		toolbar.add(saveAction);
		toolbar.add(saveAllAction);
		// getItem builds a new Print item on each call. The File menu gets its own separate
		// instance.
		toolbar.add(getItem(ActionFactory.PRINT));
		
		coolBar.add(new GroupMarker("edit"));
		coolBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
	}
    
	@Override
	public void dispose() {
		if (isDisposed)
			return;
		// Set before any clearing, so a re-entrant call during super.dispose returns at once.
		isDisposed = true;

		// actions registered in makeActions are disposed by the action registry
		openFileAction = null;
		saveAction = null;
		saveAsAction = null;
		saveAllAction = null;
		copyAction = null;
		deleteAction = null;
		undoAction = null;
		redoAction = null;
		cutAction = null;
		pasteAction = null;
		selectAllAction = null;
		closeAction = null;
		closeAllAction = null;
		newWindowAction = null;
		exitAction = null;
		restartAction = null;
		exportAction = null;
		importAction = null;
		openPreferenceAction = null;
		introAction = null;
		helpContentsAction = null;
		searchHelpAction = null;
		dynamicHelpAction = null;
		aboutAction = null;
		minimizeItem = null;
		zoomItem = null;
		fullscreenItem = null;
		newWizardDropDownAction = null;
		arrangeWindowsItem = null;
		if (newWizardMenu != null) {
			newWizardMenu.dispose();
			newWizardMenu = null;
		}
		showOutlineViewAction = null;
		showPropertyViewAction = null;
		showPaletteViewAction = null;
		showConsoleViewAction = null;
		// The superclass dispose runs last, after this class's own references are cleared.
		super.dispose();
	}
	
	protected IMenuManager createFileMenu(IWorkbenchWindow window) {
        IMenuManager menu = new MenuManager(Messages.Workbench_file,
                "fileMenu");
        // The NEW action's ID serves as both the submenu ID and the name of its first separator
        // group.
        String newId = ActionFactory.NEW.getId();
		MenuManager newMenu = new MenuManager(Messages.Workbench_new,
               newId);
        newMenu.setActionDefinitionId("org.eclipse.ui.file.newQuickMenu"); //$NON-NLS-1$
        newMenu.add(new Separator(newId));
        // Overwrites the field. If createFileMenu ran twice, only the latest wizard menu would be
        // disposed.
        newWizardMenu = new ApplicationNewWizardMenu(getWindow());
        newMenu.add(newWizardMenu);
        newMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        menu.add(newMenu);
        menu.add(openFileAction);
        MenuManager recentFilesMenu = new MenuManager("Recent files...", "recentFiles");
        // The reopen-editors list comes first, and the MRU marker after it is where other
        // contributors may add entries.
        recentFilesMenu.add(ContributionItemFactory.REOPEN_EDITORS.create(getWindow()));
        recentFilesMenu.add(new GroupMarker(IWorkbenchActionConstants.MRU));
        menu.add(recentFilesMenu);
        menu.add(new Separator());
        menu.add(new Separator());
        menu.add(closeAction);
        menu.add(closeAllAction);
        menu.add(new Separator());
		menu.add(saveAction);
		menu.add(saveAsAction);
		menu.add(saveAllAction);
		menu.add(new Separator());
		menu.add(getItem(ActionFactory.REFRESH));
        menu.add(new Separator());
        menu.add(importAction);
        menu.add(exportAction);
        menu.add(new Separator());
        menu.add(getItem(ActionFactory.PRINT));
        menu.add(new Separator());
        menu.add(restartAction);

    	// On OS X the exit item stays in the menu but is hidden from the user.
        ActionContributionItem quitItem = new ActionContributionItem(exitAction);
        // The item is always added, but its visibility depends on the platform. It is visible
        // everywhere except Mac.
        quitItem.setVisible(!Util.isMac());
        menu.add(quitItem);
        return menu;
    }
	
    
    protected IMenuManager createEditMenu(IWorkbenchWindow window) {
        IMenuManager menu = new MenuManager(Messages.Workbench_edit,
                IWorkbenchActionConstants.M_EDIT);
        // EDIT_START and EDIT_END bracket the menu. The named markers between them let
        // contributions target specific positions.
        menu.add(new GroupMarker(IWorkbenchActionConstants.EDIT_START));

        menu.add(undoAction);
        menu.add(redoAction);
        menu.add(new GroupMarker("undo.ext"));

        menu.add(new Separator());

        menu.add(cutAction);
        menu.add(copyAction);
        menu.add(pasteAction);
        menu.add(new GroupMarker("cut.ext"));

        menu.add(new Separator());

        menu.add(deleteAction);
        menu.add(selectAllAction);

        menu.add(new Separator());
        
        menu.add(new GroupMarker("add.ext"));
        
        // A named separator doubles as the FIND_EXT group, so contributed find items appear at
        // this point.
        menu.add(new Separator(IWorkbenchActionConstants.FIND_EXT));
        
        menu.add(new GroupMarker(IWorkbenchActionConstants.EDIT_END));

        menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        
        return menu;
    }
    
    
    protected IMenuManager createWindowMenu(IWorkbenchWindow window) {
    	MenuManager menu = new MenuManager(Messages.Workbench_window,
    			IWorkbenchActionConstants.M_WINDOW);


		// Runs first so the Mac minimize, zoom and fullscreen items head the menu. On other
		// platforms the call adds nothing.
		addMacWindowMenuItems(menu);
		menu.add(newWindowAction);
    	menu.add(new GroupMarker("new.ext"));
        menu.add(new Separator());

        MenuManager showViewMenu = new MenuManager(Messages.Workbench_showView, "showView");
        showViewMenu.add(showOutlineViewAction);
        showViewMenu.add(showPaletteViewAction);
        showViewMenu.add(showPropertyViewAction);
        showViewMenu.add(showConsoleViewAction);

        menu.add(showViewMenu);
        menu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        
    	// arrangeWindowsItem is non-null only on Cocoa, so adding it without this check would add
    	// null elsewhere.
    	if (Util.isCocoa()) {
    		menu.add(arrangeWindowsItem);
    	}

        // The preferences item is hidden on OS X.
        ActionContributionItem openPreferencesItem = new ActionContributionItem(openPreferenceAction);
        openPreferencesItem.setVisible(!Util.isMac());
        menu.add(openPreferencesItem);
        // The list of open windows is placed last in the Window menu.
        menu.add(ContributionItemFactory.OPEN_WINDOWS.create(getWindow()));
        
        return menu;
    }

    /*
     * Add menu items specific to OS X.
     */
    private void addMacWindowMenuItems(MenuManager windowMenu) {
		// Without this guard, the null Cocoa items would be added on other platforms.
		if (!Util.isCocoa())
			return;

		windowMenu.add(minimizeItem);
		windowMenu.add(zoomItem);
		windowMenu.add(fullscreenItem);
		windowMenu.add(new Separator());
	}

	protected IMenuManager createHelpMenu(IWorkbenchWindow window) {
        IMenuManager menu = new MenuManager(Messages.Workbench_help,
                "custom.help");
        // Skipped if the intro action was not created, so a null entry is never added.
        if (introAction != null)
        	menu.add(introAction);

        // Named separators define the groups other contributors can insert into, such as
        // "tipntricks" and "updates".
        menu.add(new Separator("group.main"));
        
        menu.add(helpContentsAction);
        menu.add(searchHelpAction);
        menu.add(dynamicHelpAction);
        menu.add(new Separator("tipntricks"));

        menu.add(new Separator("updates"));
        
        menu.add(new Separator("about"));
        ActionContributionItem aboutItem = new ActionContributionItem(aboutAction);
        // The about item is hidden on OS X.
        aboutItem.setVisible(!Util.isMac());
        menu.add(aboutItem);

        return menu;
    }
    
    /**
     * Builds a command-based item for a standard action. The action ID is first mapped to the
     * command ID so the command service can serve the old action ID. The icon, label and tooltip
     * are copied from a freshly created action, because the command parameter does not carry them;
     * the action is disposed after that.
     * This relies on the window captured in the constructor.
     */
    private IContributionItem getItem(ActionFactory factory) {
		IWorkbenchWindow window = getWindow();

		// The command to invoke and its action.
		String actionId = factory.getId();
		String commandId = factory.getCommandId();
		// Mapping the action ID to the command ID lets the command service resolve the action ID.
		// It must happen before the item is built.
		IActionCommandMappingService acms = getWindow().getService(IActionCommandMappingService.class);
		acms.map(actionId, commandId);

		// The definition of the item.
		CommandContributionItemParameter parameter = new CommandContributionItemParameter(
				window, actionId, commandId, CommandContributionItem.STYLE_PUSH);
		// A temporary action is created only to copy its icons, label and tooltip into the
		// parameter.
		IWorkbenchAction action = factory.create(window);
		parameter.icon = action.getImageDescriptor();
		parameter.disabledIcon = action.getDisabledImageDescriptor();
		parameter.label = action.getText();
		parameter.tooltip = action.getToolTipText();
		// The temporary action was never registered, so it is disposed here once its presentation
		// values have been copied.
		action.dispose();
		return new CommandContributionItem(parameter);
	}
}
