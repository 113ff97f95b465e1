/*
 * Tests the model editor by driving the program's windows, not its classes: @Before builds a new
 * MainWindow, opens BMAC and then the Model Editor, and writes a one-line model into a new
 * temporary folder. Each test then presses the editor's buttons and checks the editor text, the
 * shared console, the files that appear next to the model, or the message box shown. @After
 * disposes every window, so no frame is left over for the next test's lookup by title.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The model editor's jobs, reached as the program joins them: Tools > BMAC, File > Open. */
public class ModelEditorTest {

	private JFrame editorFrame;
	private JTextArea editor;
	private File model;

	@Before
	public void openEditor() throws Exception {
		Gui.onEdt(() -> new MainWindow());
		Gui.clickAndWait(Gui.menuItem(Gui.frame("MCAST Main Window"), "Tools", "BMAC"));
		Gui.clickAndWait(Gui.menuItem(Gui.frame("BMAC"), "File", "Open Behavioral Device Model"));
		// The editor lookups below rely on this frame staying the same for the whole test.
		editorFrame = Gui.frame("Model Editor");
		editor = Gui.find(editorFrame, JTextArea.class, t -> true);
		// codeGenerateThenInstall looks for resistor.c beside this file, so renaming the file or
		// the model line changes what that test must expect.
		model = new File(Files.createTempDirectory("model").toFile(), "resistor.bm");
		Files.writeString(model.toPath(), "model resistor;\n");
	}

	@After
	public void closeWindows() throws Exception {
		Gui.closeAll();
	}

	private void press(String button) throws Exception {
		Gui.clickAndWait(Gui.button(editorFrame, button));
	}

	private void load() throws Exception {
		// Load opens a modal file chooser that holds the event thread, so clickAndWait would hang
		// here. Gui.choose answers the chooser instead.
		Gui.click(Gui.button(editorFrame, "Load"));
		Gui.choose(model);
	}

	@Test
	public void loadThenSave() throws Exception {
		load();
		assertEquals("model resistor;\n", Gui.onEdt(editor::getText));
		// The logged path is the model's folder, not the file itself.
		assertTrue(Gui.console().contains("Model file loaded from:   " + model.getParent()));
		Gui.onEdt(() -> {
			editor.append("end;\n");
			return null;
		});
		File saved = new File(model.getParent(), "saved.bm");
		// A plain click for the same reason as in load: Save opens a modal file chooser.
		Gui.click(Gui.button(editorFrame, "Save"));
		Gui.choose(saved);
		assertEquals("model resistor;\nend;\n", Files.readString(saved.toPath()));
		assertTrue(Gui.console().endsWith("Model file saved in:   " + model.getParent() + "\n"));
	}

	@Test
	public void cutCopyPaste() throws Exception {
		Gui.onEdt(() -> {
			editor.setText("abc");
			editor.select(0, 1);
			return null;
		});
		// Trace: "a" is copied, then pasted at the end, giving "abca". Then "bc" is cut, leaving
		// "aa" with the caret at 1. Two pastes insert "bc" twice, giving "abcbca".
		press("Copy");
		Gui.onEdt(() -> {
			editor.setCaretPosition(3);
			return null;
		});
		press("Paste");
		assertEquals("abca", Gui.onEdt(editor::getText));
		Gui.onEdt(() -> {
			editor.select(1, 3);
			return null;
		});
		press("Cut");
		press("Paste");
		press("Paste");
		assertEquals("abcbca", Gui.onEdt(editor::getText));
	}

	@Test
	public void scriptActionsWantAModelFile() throws Exception {
		// With no model loaded, each button brings up a modal message box, so the click must not
		// wait. answerMessageBox presses OK before the next button is tried.
		for (String button : new String[] {"Run Script", "Code Generate", "Install"}) {
			Gui.click(Gui.button(editorFrame, button));
			assertEquals("Please upload model file or create model file first...", Gui.answerMessageBox());
		}
		// After all three alerts, the last console line is Install's start message.
		assertTrue(Gui.console().endsWith("Start installing C code...\n"));
	}

	@Test
	public void runScriptListsWorkingDirectory() throws Exception {
		load();
		press("Run Script");
		// runScript.exe is expected among the names listed, since the script lists the process's
		// working directory.
		assertTrue(Gui.console().contains("\nrunScript.exe\n"));
	}

	@Test
	public void codeGenerateThenInstall() throws Exception {
		load();
		press("Code Generate");
		assertTrue(new File(model.getParent(), "resistor.c").isFile());
		assertTrue(new File(model.getParent(), "install.spice3f5").canExecute());
		assertTrue(Gui.console().endsWith("C code generated!\n"));
		// SPICEDIR must be set in the environment. The old copy is deleted first, so the read
		// below proves that this Install wrote it.
		File installed = new File(System.getenv("SPICEDIR"), "src/lib/dev/resistor.c");
		installed.delete();
		press("Install");
		assertTrue(Files.readString(installed.toPath()).contains("model resistor;"));
		assertTrue(Gui.console().endsWith("C code installed!\n"));
		// Both names are relative to the working directory of the test process.
		assertFalse(Gui.othersMayWrite("codeGenerate.exe") || Gui.othersMayWrite("install.exe"));
	}
}
