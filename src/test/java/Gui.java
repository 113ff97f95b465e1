import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows as a user would: clicks on the event thread, file choosers and
 * message boxes answered once they show.
 */
class Gui {

	/**
	 * Runs the task on the event thread and blocks for its result. After 60 seconds the wait fails
	 * with a TimeoutException, and an exception from the task comes back wrapped in an
	 * ExecutionException.
	 */
	static <T> T onEdt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		SwingUtilities.invokeLater(future);
		return future.get(60, TimeUnit.SECONDS);
	}

	/** Polls until the answer is not null; the event thread may be busy meanwhile. */
	static <T> T waitFor(Callable<T> probe) throws Exception {
		// 300 tries, 100 ms apart, give about 30 seconds before the AssertionError.
		for (int i = 0; i < 300; i++) {
			T found = probe.call();
			if (found != null) {
				return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Clicks without waiting for the action, which may open a modal dialog. */
	static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Clicks and waits until the event thread is free again. */
	static void clickAndWait(AbstractButton button) throws Exception {
		click(button);
		// The empty task is queued behind the click, so it runs only after the click's action has
		// returned.
		onEdt(() -> null);
	}

	/** Waits for a showing window that passes the test; the newest one when several do. */
	static Window window(Predicate<Window> test) throws Exception {
		return waitFor(() -> {
			Window found = null;
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && test.test(window)) {
					found = window;
				}
			}
			return found;
		});
	}

	static JFrame frame(String title) throws Exception {
		return (JFrame) window(w -> w instanceof JFrame && title.equals(((JFrame) w).getTitle()));
	}

	/**
	 * Depth first, in component order; the root itself is never tested. Returns null when nothing
	 * matches.
	 */
	static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	static JMenuItem menuItem(Container root, String menu, String item) {
		// Menu items sit in the menu's popup rather than among its children, so they are reached
		// through getItem instead of find.
		JMenu found = find(root, JMenu.class, m -> menu.equals(m.getText()));
		for (int i = 0; i < found.getItemCount(); i++) {
			if (item.equals(found.getItem(i).getText())) {
				return found.getItem(i);
			}
		}
		return null;
	}

	/** Approves the given file in the file chooser once it shows, and waits for the action. */
	static void choose(File file) throws Exception {
		// A JFileChooser sits inside a dialog, so the chooser is looked for inside each window
		// rather than as the window.
		JFileChooser chooser = find(window(w -> find(w, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
		// The second empty task lets the code that opened the chooser, which goes on once the
		// dialog closes, finish first.
		onEdt(() -> null);
	}

	/** Clicks OK on the showing message box and returns its message. */
	static String answerMessageBox() throws Exception {
		Window box = window(w -> w instanceof MessageBox);
		// The first label found is taken as the message.
		String message = onEdt(() -> find(box, JLabel.class, l -> true).getText());
		clickAndWait(button(box, "OK"));
		return message;
	}

	static boolean othersMayWrite(String script) throws Exception {
		// The path is relative to the working directory.
		return Files.getPosixFilePermissions(Path.of(script)).contains(PosixFilePermission.OTHERS_WRITE);
	}

	static String console() throws Exception {
		// tArea is static, so every window and test in the run shares one console text.
		return onEdt(() -> MainWindow.tArea.getText());
	}

	/**
	 * Disposes hidden windows too, so the next test's frame() or window() cannot pick up one left
	 * from this test.
	 */
	static void closeAll() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
			return null;
		});
	}
}
