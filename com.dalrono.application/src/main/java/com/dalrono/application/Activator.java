/*
 * Keeps the running plug-in instance and its bundle context in static fields, serves image
 * descriptors from this bundle, and opens a file in an editor chosen by its suffix.
 * openEditorOnFileStore first asks getEditorInput for an input, then picks the editor ID from the
 * same suffix. The two steps must stay in step: the suffixes that get a URIEditorInput are exactly
 * those whose editors are opened with it.
 */
package com.dalrono.application;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.ui.URIEditorInput;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.statushandlers.StatusManager;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "com.dalrono.application";
	/**
	 * Set in start and cleared in stop, so getDefault returns null outside the active lifetime.
	 */
	private static Activator plugin;
	private static BundleContext bundleContext;
	
	/**
	 * Editor IDs passed to IWorkbenchPage.openEditor. Each one pairs with exactly one suffix in
	 * openEditorOnFileStore.
	 */
	private final static String SCH_ID = "com.dalrono.schematic.editors.SchematicEditorID";
	private final static String CNOT_ID = "com.dalrono.library.editor.NotationEditorID";
	private final static String CSEM_ID = "com.dalrono.library.editor.SemanticEditorID";
	private final static String EGL_ID = "com.dalrono.egl.editor.EglEditorID";
	private final static String EVL_ID = "com.dalrono.evl.editor.EvlEditorID";
	private final static String SRC_ID = "com.dalrono.source.editor.SrcEditorID";
	
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		bundleContext = context;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so callers reached during shutdown already see a null default
		// instance.
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}
	
	public static BundleContext getContext() {
		return bundleContext;
	}
	
	public static ImageDescriptor getImageDescriptor(String path) { 
		return imageDescriptorFromPlugin(PLUGIN_ID, path); 
	}
	
	/**
	 * Picks the editor by file suffix. A path matching none of the six suffixes opens nothing, and
	 * neither does one whose input cannot be built. An editor that fails to open is shown to the user
	 * and logged.
	 */
	public static void openEditorOnFileStore(String path, IWorkbenchWindow window) {
		final IWorkbenchPage page = window.getActivePage();
	
		IEditorInput input = getEditorInput(path);
		// A null input means the path could not be turned into a file store. Nothing opens and no
		// error is reported.
		if (input == null) return;

		try {
			// First match wins. For example, "board.cir" opens SRC_ID. "notes.txt" still gets a
			// FileStoreEditorInput built, but matches no branch, so no editor opens.
			if (path.endsWith(".sch"))
				page.openEditor(input, SCH_ID, true);
			else if (path.endsWith(".cnot"))
				page.openEditor(input, CNOT_ID, true);
			else if (path.endsWith(".csem"))
				page.openEditor(input, CSEM_ID, true);
			else if (path.endsWith(".egl"))
				page.openEditor(input, EGL_ID, true);
			else if (path.endsWith(".evl"))
				page.openEditor(input, EVL_ID, true);				
			else if (path.endsWith(".cir"))
				page.openEditor(input, SRC_ID, true);		
			
		} catch (PartInitException e) {
			// SHOW | LOG both displays the failure status to the user and writes it to the log.
			StatusManager.getManager().handle(e.getStatus(), StatusManager.SHOW | StatusManager.LOG);
		}

	}
	
	private static IEditorInput getEditorInput(String pathString) {
		// Model suffixes get an EMF URIEditorInput. Every other path is wrapped as an EFS file
		// store.
		if (pathString.endsWith(".sch") || pathString.endsWith(".cnot") 
				|| pathString.endsWith(".csem")) {
			final URI uri = URI.createFileURI(pathString);
			return new URIEditorInput(uri);
		}
		else {
			URI euri = URI.createFileURI(pathString);
			// toFileString turns the EMF file URI back into a local path, and Path.toUri yields
			// the absolute java.net.URI that EFS.getStore expects.
			Path path = Paths.get(euri.toFileString());
			final java.net.URI uri = path.toUri();
			try {
				return new FileStoreEditorInput(EFS.getStore(uri));
			} catch (CoreException e) {
			} 
		}
		// Reached only when EFS.getStore throws a CoreException.
		return null;
	}
}
