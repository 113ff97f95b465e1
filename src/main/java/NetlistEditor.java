/*
 * Provides two netlist text editors with Load, Save, Cut, Copy and Paste buttons beside a text
 * area. NetlistEditor reports each successfully loaded or saved file's absolute path and parent
 * directory to the TestClass it was given, and disposes itself on close. netlistEditor keeps the
 * path in its own public field instead and only hides on close. Both log to MainWindow.tArea, so a
 * MainWindow must be built first.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
 * The editor keeps no path of its own; the TestClass passed to the constructor receives it, so
 * code needing the path asks that TestClass.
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
	
	/**
	 * m_testClass must be non-null, since load and save call its setters after every successful
	 * file operation.
	 */
	private TestClass m_testClass;
	private String netlistPath = null;
	private String netlistDir = null;	
	private MessageBox alert;
	
	/**
	 * The button column goes WEST and the editor EAST, leaving the centre of topPanel empty; pack
	 * sizes the frame from the text area's 40-column preferred width and the buttons' preferred
	 * sizes.
	 */
	public NetlistEditor(TestClass m_testClass) {
		this.m_testClass = m_testClass;
		topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		editorPanel = new JPanel();
		editorPanel.setLayout(new BorderLayout());
		editorPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		leftButtonPanel = new JPanel();
		leftButtonPanel.setBorder(BorderFactory.createEtchedBorder());

		// Five rows in one column hold the five buttons in the order they are added.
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
		// The text area becomes the scroll pane's view, so long netlists scroll inside it.
		scroller.getViewport().add(editor);

		topPanel.add(leftButtonPanel, BorderLayout.WEST);
		topPanel.add(editorPanel, BorderLayout.EAST);
		
		setTitle("netlistEditor");
		getContentPane().add(topPanel, BorderLayout.CENTER);
		// Disposing on close drops this frame, but the path already handed to the TestClass stays
		// there.
		addWindowListener(new NetlistEditorWindowListener(this));
		// One modal alert is built per editor, with its own netlist message.
		alert = new MessageBox(this, "alert", "Please upload netlist file or create netlist file first...", 300);
		
		pack();
		setLocation(10, 200);
		setVisible(true);
	}

	/**
	 * Cancelling changes nothing; on success the whole text is replaced by the file's contents,
	 * then the path and directory go to the TestClass.
	 */
	private void loadFile() {
		JFileChooser fileChooser = new JFileChooser();
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			// A failed read hands no path to the TestClass.
			try (FileReader reader = new FileReader(file)) {
				editor.read(reader, null);
			} catch (IOException ioe) {
				MainWindow.tArea.append("Cannot read the file due to error " + ioe.toString() + "\n");
				return;
			}			
			// The two setters run back to back from the same File, so the values passed describe
			// one file; the log shows the directory only.
			m_testClass.setNetlistPath(file.getAbsolutePath());
			m_testClass.setNetlistDir(file.getParent());						
			MainWindow.tArea.append("Netlist file loaded from:   " + file.getParent() + "\n");
		}
	}

	/**
	 * Creates or overwrites the chosen file with the whole text; cancelling the dialog changes
	 * nothing.
	 */
	private void saveFile() {
		JFileChooser fileChooser = new JFileChooser();
		if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			// A failed write hands no path to the TestClass.
			try (FileWriter writer = new FileWriter(file)) {
				editor.write(writer);
			} catch (IOException ioe) {
				MainWindow.tArea.append("Cannot write the file due to error " + ioe.toString() + "\n");
				return;
			}
			m_testClass.setNetlistPath(file.getAbsolutePath());
			m_testClass.setNetlistDir(file.getParent());			
			MainWindow.tArea.append("Netlist file saved in:   " + file.getParent() + "\n");
		}
	}

	/**
	 * Each clipboard action works on the current selection, then returns keyboard focus, which the
	 * clicked button took, to the text area.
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
	
	/**
	 * Builds the MainWindow first so MainWindow.tArea exists, and gives the editor a fresh
	 * TestClass of its own.
	 */
	public static void main(String[] args) {
		new MainWindow();
		new NetlistEditor(new TestClass());
	}

}

/**
 * A separate editor with the same buttons, labelled Load... and Save... here; it takes no
 * TestClass and records the path only in netlistPath, never a directory.
 */
class netlistEditor extends JFrame
{
    // variables for GUI
    JPanel topPanel;
    JPanel leftButtonPanel;
    JPanel editorPanel;


    JButton loadButton,saveButton,cutButton,copyButton,pasteButton;
    JScrollPane scroller;
    JTextArea editor;
    /**
     * Public and null until the first successful load or save, after which it holds that file's
     * absolute path.
     */
    public String netlistPath = null;
    private MessageBox alert;

    public netlistEditor()
    {
        topPanel = new JPanel();
        topPanel.setLayout( new BorderLayout() );

        editorPanel = new JPanel();
        editorPanel.setLayout( new BorderLayout() );
        editorPanel.setBorder( BorderFactory.createEmptyBorder(5,5,5,5) );

        leftButtonPanel = new JPanel();
        leftButtonPanel.setBorder( BorderFactory.createEtchedBorder() );
        GridLayout leftPanelLayout = new GridLayout();
        leftPanelLayout.setColumns( 1 );
        leftPanelLayout.setHgap( 10 );
        leftPanelLayout.setRows( 5 );
        leftPanelLayout.setVgap( 3 );
        leftButtonPanel.setLayout( leftPanelLayout );

        // create buttons on the left
        loadButton = new JButton("Load...");
        loadButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                loadFile();
            }
        } );
        saveButton = new JButton("Save...");
        saveButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                saveFile();
            }
        } );
        cutButton = new JButton("Cut");
        cutButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                cut();
            }
        } );
        copyButton = new JButton("Copy");
        copyButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e ) {
                copy();
            }
        } );

        pasteButton = new JButton("Paste");
        pasteButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                paste();
            }
        } );

        leftButtonPanel.add( loadButton );
        leftButtonPanel.add( saveButton );
        leftButtonPanel.add( cutButton );
        leftButtonPanel.add( copyButton );
        leftButtonPanel.add( pasteButton );

        // create textarea in the center of the editor
        scroller = new JScrollPane();
        editor = new JTextArea();
        editor.setColumns( 40 );
        editorPanel.add(scroller,BorderLayout.CENTER);
        scroller.getViewport().add(editor);

        // add buttons panel and editor panel to the top panel
        topPanel.add( leftButtonPanel,BorderLayout.WEST);
        topPanel.add( editorPanel,BorderLayout.EAST );

        setTitle( "netlistEditor" );
        getContentPane().add( topPanel,BorderLayout.CENTER );

        // Unlike NetlistEditor, closing only hides this frame, so the text and netlistPath survive
        // and setVisible(true) would bring it back as it was.
        addWindowListener( new WindowAdapter()
        {
            public void windowClosing( WindowEvent e )
            {
                Window wind = e.getWindow();
                wind.setVisible(false);
            }
        });
        // Only the message text differs from NetlistEditor's alert.
        alert=new MessageBox(this,"alert","please upload file or create file first...",300);

        // size the window and show the frame
        pack();
        setVisible(true);
    }

    /* loadFile():
     lets us load text from a file into the editor
     */
    private void loadFile()
    {
        // result is compared with APPROVE_OPTION, so a cancel or a dialog error both leave the
        // editor untouched.
        JFileChooser chooser = new JFileChooser();
        int result = chooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION)
        {
            File file = chooser.getSelectedFile();
            // editor.read replaces the whole current text with the file's contents; a failed read
            // leaves the text and netlistPath as they were.
            try( FileReader reader = new FileReader(file) )
            {
                editor.read( reader, null );
            }
            catch(IOException ev){MainWindow.tArea.append("Cannot read the file due to error "+ev.toString()+"\n");return;}
            netlistPath=file.getAbsolutePath();
            // Logged with the full path, while NetlistEditor logs the directory.
            MainWindow.tArea.append("File loaded... "+netlistPath);
        }
    }

    /* saveFile
     lets us save the editor's text to a file
     */
    private void saveFile()
    {
        JFileChooser chooser = new JFileChooser();
        int result = chooser.showSaveDialog(this);
        if (result == JFileChooser.APPROVE_OPTION)
        {
            File file = chooser.getSelectedFile();
            try( FileWriter writer = new FileWriter(file) )
            {
                editor.write( writer );
            }
            catch(IOException e){MainWindow.tArea.append("Cannot write the file due to error "+e.toString()+"\n");return;}
            // Saving updates netlistPath but writes no log line, unlike loading.
            netlistPath=file.getAbsolutePath();
        }
    }
    private void copy()
    {
	editor.copy();
	editor.requestFocus();
    }
    
    private void paste()
    {
	   editor.paste();
	   editor.requestFocus();
    }
    
    private void cut()
    {
	   editor.cut();
	   editor.requestFocus();
    }
    /* main run code: creates a FullyFunctionalEditor
    */
    public static void main( String[] args )
    {
	   // Builds the MainWindow first so MainWindow.tArea is set before any editor action logs.
	   new MainWindow();
	   new FullyFunctionalEditor();
    }
}
