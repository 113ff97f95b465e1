/*
 * Builds a model editor frame: a text area between a left column of file and clipboard buttons and
 * a right column of Run Script, Code Generate and Install. Load and Save move text between the
 * area and a chosen file and, only on success, record its absolute path and parent directory. Each
 * of the three right-hand actions refuses to run until such a path exists. It then writes a small
 * shell script into the working directory, makes it executable, runs it, and copies its output to
 * MainWindow.tArea, the shared console, which must already exist.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FullyFunctionalEditor extends JFrame {

	JPanel topPanel;
	JPanel leftButtonPanel;
	JPanel rightButtonPanel;
	JPanel editorPanel;
	JButton loadButton;
	JButton saveButton;
	JButton cutButton;
	JButton copyButton;
	JButton pasteButton;
	JButton runScriptButton;
	JButton codeGenerateButton;
	JButton installButton;
	JScrollPane scroller;
	JTextArea editor;

	/**
	 * filePath and fileDir are null until the first successful load or save and are always set
	 * together from the same file; the three script actions check only filePath.
	 */
	private String filePath = null;
	private String fileDir = null;
	/**
	 * One modal dialog is built here and reused; showing it blocks the action until the user
	 * closes it.
	 */
	private MessageBox alert;

	public FullyFunctionalEditor() {
		topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		editorPanel = new JPanel();
		editorPanel.setLayout(new BorderLayout());
		editorPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		leftButtonPanel = new JPanel();
		rightButtonPanel = new JPanel();		
		rightButtonPanel.setBorder(BorderFactory.createEtchedBorder());
		leftButtonPanel.setBorder(BorderFactory.createEtchedBorder());

		// Rows fix the grid shape: five rows in one column for the five left buttons, and three
		// rows for the three on the right.
		GridLayout leftPanelLayout = new GridLayout();
		leftPanelLayout.setColumns(1);
		leftPanelLayout.setHgap(10);
		leftPanelLayout.setRows(5);
		leftPanelLayout.setVgap(3);
		GridLayout rightPanelLayout = new GridLayout();
		rightPanelLayout.setColumns(1);
		rightPanelLayout.setHgap(10);
		rightPanelLayout.setRows(3);
		rightPanelLayout.setVgap(3);
		leftButtonPanel.setLayout(leftPanelLayout);
		rightButtonPanel.setLayout(rightPanelLayout);
		
		loadButton = new JButton("Load");
		loadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadFile();
			}
		});
		
		saveButton = new JButton("Save");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveFile();
			}
		});
		
		cutButton = new JButton("Cut");
		cutButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cut();
			}
		});
		
		copyButton = new JButton("Copy");
		copyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				copy();
			}
		});
		
		pasteButton = new JButton("Paste");
		pasteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				paste();
			}
		});

		runScriptButton = new JButton("Run Script");
		runScriptButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runScript();
			}
		});
		
		codeGenerateButton = new JButton("Code Generate");
		codeGenerateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {				
				// The start line is logged before codeGenerate checks the path, so it still
				// appears when the alert then stops the run; Install does the same.
				MainWindow.tArea.append("Start generating C code from behavioral model...\n");	
				codeGenerate();
			}
		});
		
		installButton = new JButton("Install");
		installButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {				
				MainWindow.tArea.append("Start installing C code...\n");	
				install();
			}
		});

		leftButtonPanel.add(loadButton);
		leftButtonPanel.add(saveButton);
		leftButtonPanel.add(cutButton);
		leftButtonPanel.add(copyButton);
		leftButtonPanel.add(pasteButton);
		rightButtonPanel.add(runScriptButton);
		rightButtonPanel.add(codeGenerateButton);
		rightButtonPanel.add(installButton);

		scroller = new JScrollPane();
		editor = new JTextArea();
		editor.setColumns(40);

		editorPanel.add(scroller, BorderLayout.CENTER);
		scroller.getViewport().add(editor);

		topPanel.add(leftButtonPanel, BorderLayout.WEST);
		topPanel.add(rightButtonPanel, BorderLayout.EAST);
		topPanel.add(editorPanel, BorderLayout.CENTER);

		setTitle("Model Editor");
		getContentPane().add(topPanel, BorderLayout.CENTER);
		// The listener disposes this frame on close, so a newly built editor starts with no path.
		addWindowListener(new EditorWindowListener(this));
		alert = new MessageBox(this, "alert", "Please upload model file or create model file first...", 300);
		pack();
		setLocation(10, 10);
		setVisible(true);
	}

	/**
	 * Cancelling the dialog changes nothing; on success editor.read replaces the whole text with
	 * the file's contents before the path fields are updated.
	 */
	private void loadFile() {
		JFileChooser fileChooser = new JFileChooser();
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			// A failed read leaves the text and the path as they were.
			try (FileReader reader = new FileReader(file)) {
				editor.read(reader, null);
			} catch (IOException ioe) {
				MainWindow.tArea.append("Cannot read the file due to error " + ioe.toString() + "\n");
				return;
			}
			filePath = file.getAbsolutePath();
			fileDir = file.getParent();
			MainWindow.tArea.append("Model file loaded from:   " + fileDir + "\n");
		}
	}

	/**
	 * Writes the whole text area to the chosen file, creating or overwriting it; cancelling the
	 * dialog changes nothing.
	 */
	private void saveFile() {
		JFileChooser fileChooser = new JFileChooser();
		if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			// A failed write leaves the path as it was.
			try (FileWriter writer = new FileWriter(file)) {
				editor.write(writer);
			} catch (IOException ioe) {
				MainWindow.tArea.append("Cannot write the file due to error " + ioe.toString() + "\n");
				return;
			}
			filePath = file.getAbsolutePath();
			fileDir = file.getParent();
			MainWindow.tArea.append("Model file saved in:   " + fileDir + "\n");
		}
	}

	/**
	 * Clicking a button takes keyboard focus, so each clipboard action hands it back to the text
	 * area afterwards; copy and cut act on the current selection.
	 */
	private void copy() {
		editor.copy();
		editor.requestFocus();
	}

	private void paste() {
		editor.paste();
		editor.requestFocus();
	}

	private void cut() {
		editor.cut();
		editor.requestFocus();
	}

	// Wraps a value in single quotes so the shell treats it as one literal word; the simulator's
	// script uses it too.
	static String shellQuote(String value) {
		// String.valueOf turns null into the text null, and each embedded quote closes the
		// quoting, adds an escaped quote and reopens it: the value it's fine becomes 'it'\''s
		// fine'.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	/**
	 * Writes a fixed two-line script that only lists the working directory, yet it still needs a
	 * loaded or saved file first. Only standard output is collected, and the exit status is not
	 * checked.
	 */
	private void runScript() {
		if (filePath == null) {
			alert.setVisible(true);
			return;
		}
		try {
			java.io.File script = new java.io.File("runScript.exe");
			java.io.BufferedWriter fout = new java.io.BufferedWriter(new java.io.FileWriter(script));
			fout.write("#!/bin/sh\n");
			fout.write("ls\n");
			fout.flush();
			fout.close();
		} catch (java.io.IOException io_err) {
			MainWindow.tArea.append(
				"Cannot write the file due to error " + io_err.toString());
			return;
		}
		// chmod must finish before the script runs, hence the waitFor on p0; both commands use
		// relative names, so they act on the JVM's working directory, where the script was
		// written.
		String cmd = "chmod 700 runScript.exe";
		String cmd2 = "./runScript.exe";
		MainWindow.tArea.append(cmd2 + "\n");
		try {
			// Runtime.exec with a single string splits it on whitespace, so chmod receives two
			// arguments.
			Process p0 = Runtime.getRuntime().exec(cmd);
			p0.waitFor();
			Process p = Runtime.getRuntime().exec(cmd2);
			InputStream in = p.getInputStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int len;
			byte[] buffer = new byte[8192];
			while ((len = in.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, len);
			}
			// The output is drained before the wait, so a child that fills its pipe buffer is not
			// left blocked.
			p.waitFor();
			// Decodes the bytes with the platform default charset.
			String s = new String(os.toByteArray());
			MainWindow.tArea.append(s);
		} catch (java.io.IOException excp) {
			MainWindow.tArea.append(
				"an I/O error occurs" + excp.toString());
		} catch (InterruptedException ex) {
			MainWindow.tArea.append("Interrupted waiting for process!");
		}
	}

	/**
	 * The generated script changes to the model's directory and runs bmac on the model's absolute
	 * path, both quoted through shellQuote; for a file /m/a b.txt it writes cd '/m' and bmac '/m/a
	 * b.txt'.
	 */
	private void codeGenerate() {
		if (filePath == null) {
			alert.setVisible(true);
			return;
		}
		try {
			java.io.File script = new java.io.File("codeGenerate.exe");
			java.io.BufferedWriter fout = new java.io.BufferedWriter(new java.io.FileWriter(script));
			fout.write("#!/bin/sh\n");
			fout.write("cd " + shellQuote(fileDir) + "\n");
			fout.write("bmac " + shellQuote(filePath) + "\n");
			fout.flush();
			fout.close();
		} catch (java.io.IOException io_err) {
			MainWindow.tArea.append(
				"Cannot write the file due to error " + io_err.toString());
			return;
		}
		String cmd = "chmod 700 codeGenerate.exe";
		String cmd2 = "./codeGenerate.exe";
		try {
			Process p0 = Runtime.getRuntime().exec(cmd);
			p0.waitFor();
			// The read loop ends only when the child closes its output, standard error included.
			Process p = new ProcessBuilder(cmd2).redirectErrorStream(true).start();
			InputStream in = p.getInputStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int len;
			byte[] buffer = new byte[8192];
			while ((len = in.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, len);
			}
			String s = new String(os.toByteArray());
			MainWindow.tArea.append(s);
			// Printed only when bmac exits with status 0.
			if (p.waitFor() == 0) {
				MainWindow.tArea.append("C code generated!\n");
			}
		} catch (java.io.IOException excp) {
			MainWindow.tArea.append(
				"an I/O error occurs" + excp.toString());
		} catch (InterruptedException ex) {
			MainWindow.tArea.append("Interrupted waiting for process!");
		}
	}

	/**
	 * The generated script changes to the model's directory and runs install.spice3f5 from there,
	 * so that file must sit in the same directory as the model.
	 */
	private void install() {
		if (filePath == null) {
			alert.setVisible(true);
			return;
		}
		try {
			java.io.File script = new java.io.File("install.exe");
			java.io.BufferedWriter fout = new java.io.BufferedWriter(new java.io.FileWriter(script));
			fout.write("#!/bin/sh\n");
			fout.write("cd " + shellQuote(fileDir) + "\n");
			fout.write("./install.spice3f5\n");
			fout.flush();
			fout.close();
		} catch (java.io.IOException io_err) {
			MainWindow.tArea.append(
				"Cannot write the file due to error " + io_err.toString());
			return;
		}
		String cmd = "chmod 700 install.exe";
		String cmd2 = "./install.exe";
		try {
			Process p0 = Runtime.getRuntime().exec(cmd);
			p0.waitFor();
			Process p = new ProcessBuilder(cmd2).redirectErrorStream(true).start();
			InputStream in = p.getInputStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int len;
			byte[] buffer = new byte[8192];
			while ((len = in.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, len);
			}
			String s = new String(os.toByteArray());
			MainWindow.tArea.append(s);
			// Like code generation, success is reported only for exit status 0.
			if (p.waitFor() == 0) {
				MainWindow.tArea.append("C code installed!\n");
			}
		} catch (java.io.IOException excp) {
			MainWindow.tArea.append(
				"an I/O error occurs" + excp.toString());
		} catch (InterruptedException ex) {
			MainWindow.tArea.append("Interrupted waiting for process!");
		}
	}

	/**
	 * The MainWindow is built first because every log line goes through MainWindow.tArea, which
	 * its constructor sets.
	 */
	public static void main(String[] args) {
		new MainWindow();
		new FullyFunctionalEditor();
	}

}
