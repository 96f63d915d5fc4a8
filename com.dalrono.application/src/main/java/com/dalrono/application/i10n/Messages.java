/*
 * Holds the application's translatable UI strings as static fields. When the class loads, its
 * static initializer has Eclipse NLS fill each field from the properties-bundle entry whose key
 * matches the field name.
 */
package com.dalrono.application.i10n;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle. NLS resolves locale-specific variants from this name.
	 */
	private static final String BUNDLE_NAME = "com.dalrono.application.i10n.messages"; //$NON-NLS-1$

	/**
	 * Renaming any field also requires renaming its key in the bundle, or the binding by name is
	 * lost.
	 */
	public static String Workbench_file;
	public static String Workbench_new;
	public static String Workbench_recentFiles;

	public static String Workbench_edit;

	public static String Workbench_window;
	public static String Workbench_openNewWindow;
	public static String Workbench_showView;

	public static String Workbench_help;
	public static String Workbench_open;
	public static String Workbench_create;

	public static String OpenLocalFileAction_title;
	public static String OpenLocalFileAction_message_errorOnOpen;
	public static String OpenLocalFileAction_message_filesNotFound;
	public static String OpenLocalFileAction_message_fileNotFound;

	public static String SampleAction_text;
	public static String SampleAction_toolTip;
	
	public static String SampleWizard_title;
	
	public static String RestartAction_text;
	public static String RestartAction_toolTip;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
