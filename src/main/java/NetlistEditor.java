import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Editor for a netlist file that passes the chosen path and directory on to the TestClass that
 * created it, instead of keeping them itself.
 */
public class NetlistEditor extends JFrame {

	JPanel topPanel;
	JPanel leftButtonPanel;	
	JPanel editorPanel;
	JButton loadButton;
	JButton saveButton;
	JButton cutButton;
	JButton copyButton;
	JButton pasteButton;
	JScrollPane scroller;
	JTextArea editor;
	
	private TestClass m_testClass;
	/**
	 * These stay null; the paths live in the TestClass instead.
	 */
	private String netlistPath = null;
	private String netlistDir = null;	
	/**
	 * Built here, but nothing in this class shows it.
	 */
	private MessageBox alert;
	
	public NetlistEditor(TestClass m_testClass) {
		this.m_testClass = m_testClass;
		topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		editorPanel = new JPanel();
		editorPanel.setLayout(new BorderLayout());
		editorPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		leftButtonPanel = new JPanel();
		leftButtonPanel.setBorder(BorderFactory.createEtchedBorder());

		GridLayout leftPanelLayout = new GridLayout();
		leftPanelLayout.setColumns(1);
		leftPanelLayout.setHgap(10);
		leftPanelLayout.setRows(5);
		leftPanelLayout.setVgap(3);
		leftButtonPanel.setLayout(leftPanelLayout);
		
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

		leftButtonPanel.add(loadButton);
		leftButtonPanel.add(saveButton);
		leftButtonPanel.add(cutButton);
		leftButtonPanel.add(copyButton);
		leftButtonPanel.add(pasteButton);
		
		scroller = new JScrollPane();
		editor = new JTextArea();
		editor.setColumns(40);

		editorPanel.add(scroller, BorderLayout.CENTER);
		scroller.getViewport().add(editor);

		topPanel.add(leftButtonPanel, BorderLayout.WEST);
		// The editor goes in EAST, not CENTER, so it keeps its preferred width and does not grow
		// when the window is resized.
		topPanel.add(editorPanel, BorderLayout.EAST);
		
		setTitle("netlistEditor");
		getContentPane().add(topPanel, BorderLayout.CENTER);
		addWindowListener(new NetlistEditorWindowListener(this));
		alert = new MessageBox(this, "alert", "Please upload netlist file or create netlist file first...", 300);
		
		pack();
		setLocation(10, 200);
		setVisible(true);
	}

	private void loadFile() {
		JFileChooser fileChooser = new JFileChooser();
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			try {
				// Read failures are ignored, and the path is still handed to the TestClass below.
				editor.read(new FileReader(file), null);
			} catch (IOException ioe) {
			}			
			// The caller then uses this path and directory, even if the read above failed.
			m_testClass.setNetlistPath(file.getAbsolutePath());
			m_testClass.setNetlistDir(file.getParent());						
			MainWindow.tArea.append("Netlist file loaded from:   " + file.getParent() + "\n");
		}
	}

	private void saveFile() {
		JFileChooser fileChooser = new JFileChooser();
		if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			try {
				// The writer is not closed, so saved text may be incomplete; the path is still
				// handed on after a failure.
				editor.write(new FileWriter(file));
			} catch (IOException ioe) {
			}
			m_testClass.setNetlistPath(file.getAbsolutePath());
			m_testClass.setNetlistDir(file.getParent());			
			MainWindow.tArea.append("Netlist file saved in:   " + file.getParent() + "\n");
		}
	}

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
	
	public static void main(String[] args) {
		new netlistEditor();
	}

}
