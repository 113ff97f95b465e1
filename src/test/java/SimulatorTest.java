/*
 * Tests the COSMOS Simulator window reached from the main window's Tools menu. Each test gets a
 * new window from @Before, and all windows are disposed in @After. A netlist reaches the simulator
 * through its netlistEditor frame by Load and Save, each answered in a file chooser. Simulate then
 * writes "myresults" into the folder of the last netlist file that was handed on. The tests also
 * check alerts, console lines, the build, closing, and the plot that runs as a child process.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The COSMOS simulator's jobs, reached as the program joins them: Tools > COSMOS Simulator. */
public class SimulatorTest {

	/**
	 * The transient analysis runs from 0 to 2u in 50n steps, which gives 2u / 50n = 40 intervals
	 * and 41 time points. showPlotsSimulation relies on this when it expects more than 40 lines
	 * and a last x of 2.0E-6.
	 */
	private static final String NETLIST = "RC charging\nV1 1 0 PULSE(0 5 0 1n 1n 1u 2u)\nR1 1 2 1k\nC1 2 0 1n\n"
		+ ".tran 50n 2u\n.print tran v(2)\n.end\n";

	private JFrame simulator;

	@Before
	public void openSimulator() throws Exception {
		Gui.onEdt(() -> new MainWindow());
		Gui.clickAndWait(Gui.menuItem(Gui.frame("MCAST Main Window"), "Tools", "COSMOS Simulator"));
		simulator = Gui.frame("COSMOS Simulator");
	}

	@After
	public void closeWindows() throws Exception {
		Gui.closeAll();
	}

	/** Loads a netlist in the netlist editor, saves it elsewhere and simulates; returns the saved file's folder. */
	private File simulate() throws Exception {
		// Load and save use separate folders, so the place where myresults appears shows which
		// file the simulator used.
		File loaded = new File(Files.createTempDirectory("netlist").toFile(), "rc.cir");
		Files.writeString(loaded.toPath(), NETLIST);
		// The saved folder's name contains a space, so the simulation also runs on a path with a
		// space in it.
		File saved = new File(Files.createTempDirectory("saved netlist").toFile(), "rc.cir");
		Gui.clickAndWait(Gui.menuItem(simulator, "File", "Load"));
		JFrame editor = Gui.frame("netlistEditor");
		// Load and Save open modal file choosers, so these are plain clicks, and Gui.choose
		// answers each chooser.
		Gui.click(Gui.button(editor, "Load"));
		Gui.choose(loaded);
		Gui.click(Gui.button(editor, "Save"));
		Gui.choose(saved);
		Gui.clickAndWait(Gui.menuItem(simulator, "Simulate", "Simulate"));
		return saved.getParentFile();
	}

	@Test
	public void netlistLoadSaveThenSimulate() throws Exception {
		File dir = simulate();
		assertTrue(Gui.console().contains("Netlist file saved in:   " + dir));
		assertTrue(Gui.console().endsWith("Simulation finished...\n"));
		String results = Files.readString(new File(dir, "myresults").toPath());
		assertTrue(results.contains("Transient Analysis"));
		// The first printed row is time 0 with a value of 0.
		assertTrue(results.contains("\n0\t0.000000e+00\t0.000000e+00\t\n"));
		// This name resolves against the test process's working directory.
		assertFalse(Gui.othersMayWrite("Simulate.exe"));
	}

	@Test
	public void netlistFileThatFailsIsNotHandedOn() throws Exception {
		// The file is not created yet, so the first Load is given a missing file. The Simulate
		// that follows must still alert.
		File loaded = new File(Files.createTempDirectory("netlist").toFile(), "rc.cir");
		Gui.clickAndWait(Gui.menuItem(simulator, "File", "Load"));
		JFrame editor = Gui.frame("netlistEditor");
		Gui.click(Gui.button(editor, "Load"));
		Gui.choose(loaded);
		Gui.click(Gui.menuItem(simulator, "Simulate", "Simulate"));
		assertEquals("Please upload netlist file or create netlist file first...", Gui.answerMessageBox());
		Files.writeString(loaded.toPath(), NETLIST);
		Gui.click(Gui.button(editor, "Load"));
		Gui.choose(loaded);
		Gui.click(Gui.button(editor, "Save"));
		// The folder "missing" does not exist, so this save fails. The console must then show no
		// "saved in" line, and Simulate still uses the loaded file, putting myresults beside it.
		Gui.choose(new File(loaded.getParent(), "missing/rc.cir"));
		assertFalse(Gui.console().contains("saved in"));
		Gui.clickAndWait(Gui.menuItem(simulator, "Simulate", "Simulate"));
		assertTrue(new File(loaded.getParent(), "myresults").isFile());
	}

	@Test
	public void simulateWithoutNetlistShowsAlert() throws Exception {
		Gui.click(Gui.menuItem(simulator, "Simulate", "Simulate"));
		assertEquals("Please upload netlist file or create netlist file first...", Gui.answerMessageBox());
		// The alert comes instead of a simulation start.
		assertFalse(Gui.console().contains("start simulating"));
	}

	@Test
	public void compileRunsBuild() throws Exception {
		Gui.clickAndWait(Gui.menuItem(simulator, "Compile", "Compile"));
		assertTrue(Gui.console().contains("for system sun4 with compiler gcc\n"));
		assertTrue(Gui.console().endsWith("Compilation finished!\n"));
	}

	@Test
	public void showPlotsSimulation() throws Exception {
		simulate();
		// Show runs the plot as a separate process. The test finds that process among this JVM's
		// descendants by its command line, polling until it appears.
		Gui.click(Gui.menuItem(simulator, "Plot", "Show"));
		ProcessHandle plot = Gui.waitFor(() -> ProcessHandle.current().descendants()
			.filter(p -> p.info().commandLine().orElse("").contains("SimplePlotApplication demo/result.csv"))
			.findFirst().orElse(null));
		try {
			// This path is relative to the working directory and is the file that the plot process
			// was started on.
			List<String> points = Files.readAllLines(new File("../ptolemy.plot2.0/ptolemy/plot/demo/result.csv").toPath());
			assertTrue(points.size() > 40);
			assertEquals("0.0, 0.0", points.get(0));
			assertTrue(points.get(points.size() - 1).startsWith("2.0E-6, "));
		} finally {
			// The process is destroyed in finally so it never outlives a failed assertion. The
			// console's "Plot done..." line is only awaited after the process ends.
			plot.destroy();
		}
		Gui.waitFor(() -> MainWindow.tArea.getText().endsWith("Plot done...\n") ? true : null);
	}

	@Test
	public void closeHidesWindow() throws Exception {
		// Close hides the window instead of disposing it, so isShowing is false while the frame
		// object remains.
		Gui.clickAndWait(Gui.menuItem(simulator, "File", "Close"));
		assertFalse(simulator.isShowing());
		assertTrue(Gui.console().endsWith("Closing...\n"));
	}
}
