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

public class netlistEditor extends JFrame
{
    // variables for GUI
    JPanel topPanel;
    JPanel leftButtonPanel;
    JPanel editorPanel;


    JButton loadButton,saveButton,cutButton,copyButton,pasteButton;
    JScrollPane scroller;
    JTextArea editor;
    /**
     * Set by loadFile and saveFile to the chosen file's absolute path; null until the user picks a
     * file.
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
        GridLayout experimentLayout = new GridLayout();
        experimentLayout.setColumns( 1 );
        experimentLayout.setHgap( 10 );
        // Five rows in one column give one grid cell to each of the five buttons added below.
        experimentLayout.setRows( 5 );
        experimentLayout.setVgap( 3 );
        leftButtonPanel.setLayout( experimentLayout );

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
        // Adding the editor to the viewport makes it the scrolled view inside the scroll pane.
        scroller.getViewport().add(editor);

        // add buttons panel and editor panel to the top panel
        topPanel.add( leftButtonPanel,BorderLayout.WEST);
        topPanel.add( editorPanel,BorderLayout.EAST );

        setTitle( "netlistEditor" );
        getContentPane().add( topPanel,BorderLayout.CENTER );

        addWindowListener( new WindowAdapter()
        {
            public void windowClosing( WindowEvent e )
            {
                // Closing only hides the window, so the frame and its text survive and can be
                // shown again.
                Window wind = e.getWindow();
                wind.setVisible(false);
            }
        });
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
        JFileChooser chooser = new JFileChooser();
        int result = chooser.showOpenDialog(this);
        // Cancel or an error in the chooser leaves both the editor text and netlistPath unchanged.
        if (result == JFileChooser.APPROVE_OPTION)
        {
            File file = chooser.getSelectedFile();
            try
            {
                // editor.read replaces the whole current text with the file's contents.
                editor.read( new FileReader(file), null );
            }
            catch(IOException ev){}
            netlistPath=file.getAbsolutePath();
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
            try
            {
                // editor.write saves the full text of the editor, overwriting the chosen file.
                editor.write( new FileWriter(file) );
            }
            catch(IOException e){}
            netlistPath=file.getAbsolutePath();
        }
    }
    private void copy()
    {
	editor.copy();
	// Clicking a button moves focus to it. Returning focus keeps the caret and selection visible
	// in the editor.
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
	   new FullyFunctionalEditor();
    }
}
