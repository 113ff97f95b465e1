/*
 * Starts the program's entry points directly, with MainWindow.main, BmacWindow.main and
 * SimplePlotApplication, and checks the windows they show and the console text they write. @After
 * disposes every window, since each test leaves its frames open.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Test;

import ptolemy.plot.Plot;

public class ProgramTest {

	@After
	public void closeWindows() throws Exception {
		Gui.closeAll();
	}

	@Test
	public void startShowsMainWindowAndConsole() throws Exception {
		Gui.onEdt(() -> {
			MainWindow.main(new String[0]);
			return null;
		});
		JFrame main = Gui.frame("MCAST Main Window");
		JFrame console = Gui.frame("Console");
		Gui.onEdt(() -> {
			// The console is hidden first, so the assertion below proves that the Tools > Console
			// item brings it back.
			console.setVisible(false);
			return null;
		});
		Gui.clickAndWait(Gui.menuItem(main, "Tools", "Console"));
		assertTrue(console.isShowing());
		assertTrue(Gui.console().endsWith("Opening console... ok!\n"));
	}

	@Test
	public void bmacWindowStartsOnItsOwnWithConsole() throws Exception {
		Gui.onEdt(() -> {
			BmacWindow.main(new String[0]);
			return null;
		});
		Gui.frame("Console");
		Gui.clickAndWait(Gui.menuItem(Gui.frame("BMAC"), "File", "Open Behavioral Device Model"));
		Gui.frame("Model Editor");
		assertTrue(Gui.console().contains("Opening Behavioral Device Model... OK!"));
	}

	@Test
	public void plotShowsOneDataFile() throws Exception {
		File data = File.createTempFile("plot", ".csv");
		Files.writeString(data.toPath(), "# header\n0, 1\n1, 3\n");
		Plot plot = Gui.onEdt(() -> {
			SimplePlotApplication application = new SimplePlotApplication(new String[] {data.getPath()});
			// The Plot is looked up as a child of the application window.
			return Gui.find(application, Plot.class, p -> true);
		});
		assertTrue(plot.isShowing());
		// The window is expected to be packed to the plot's preferred size.
		assertEquals(plot.getPreferredSize(), plot.getSize());
	}

	@Test
	public void plotOfMissingFileBringsUpMessage() throws Exception {
		Gui.onEdt(() -> new SimplePlotApplication(new String[] {"no-such-file.csv"}));
		// The test passes only if a frame titled "Message" shows within waitFor's limit of 300
		// polls, 100 ms apart.
		Gui.window(w -> w instanceof Frame && "Message".equals(((Frame) w).getTitle()));
	}
}
