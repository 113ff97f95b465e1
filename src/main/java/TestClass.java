/*
 * Runs a small menu window that drives an external circuit toolchain. Load opens a NetlistEditor.
 * Compile, Simulate and Plot each write a shell script into the working directory, chmod it and
 * run it, then append the process output to MainWindow's shared text area. Simulate needs
 * netlistPath set through setNetlistPath, and it uses netlistDir from setNetlistDir. Plot reads
 * the myresults file that Simulate writes into netlistDir, so Simulate must run before Plot.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

public class TestClass extends JFrame implements ActionListener
{
    /**
     * Holds the latest alert that Simulate showed when no netlist was set.
     */
    private MessageBox alert;
    private JMenuBar mBar;
    /**
     * This is the window actually shown; the constructor never makes the TestClass frame itself
     * visible.
     */
    private JFrame mainFrame;
    private JFrame consoleFrame;
    /**
     * Only slots 0 to 3 are filled; the other slots stay null.
     */
    private JMenu[] mainMenu=new JMenu[10];
    /**
     * Only [0][0], [0][1], [1][0], [2][0] and [3][0] are filled.
     */
    private JMenuItem[][] menuItem=new JMenuItem[10][10];
    private JTextArea tArea;
    /**
     * Each Load replaces this with a new editor.
     */
    private NetlistEditor netlist;
    /**
     * Stays null until setNetlistPath is called; Simulate uses null here to show its alert.
     */
    private String netlistPath=null;
    /**
     * If this is null, new File(null, "myresults") resolves against the working directory.
     */
    private String netlistDir=null;

    public static void main(String[] args)
    {
        // MainWindow is created first because every handler here writes to MainWindow.tArea.
        new MainWindow();
        new TestClass();
    }
    public TestClass()
    {
        mBar=new JMenuBar();
        tArea=new JTextArea();
        mainFrame=new JFrame("COSMOS Simulator");
        mainMenu[0]=new JMenu("File");
        mainMenu[1]=new JMenu("Compile");
        mainMenu[2]=new JMenu("Simulate");
        mainMenu[3]=new JMenu("Plot");
        menuItem[0][0]=new JMenuItem("Load");
        menuItem[0][1]=new JMenuItem("Close");
        mainMenu[0].add(menuItem[0][0]);
        mainMenu[0].add(menuItem[0][1]);
        menuItem[1][0]=new JMenuItem("Compile");
        mainMenu[1].add(menuItem[1][0]);
        menuItem[2][0]=new JMenuItem("Simulate");
        mainMenu[2].add(menuItem[2][0]);
        menuItem[3][0]=new JMenuItem("Show");
        mainMenu[3].add(menuItem[3][0]);
        mBar.add(mainMenu[0]);
        mBar.add(mainMenu[1]);
        mBar.add(mainMenu[2]);
        mBar.add(mainMenu[3]);
        Container content=mainFrame.getContentPane();
        content.setLayout(new BorderLayout());
        content.add(mBar,BorderLayout.NORTH);
        mainFrame.setSize(300,100);
        mainFrame.setVisible(true);
        mainFrame.setLocation(700,400);
        // All five items share this listener, which tells them apart only by their label text.
        menuItem[0][0].addActionListener(this);
        menuItem[0][1].addActionListener(this);
        menuItem[1][0].addActionListener(this);
        menuItem[2][0].addActionListener(this);
        menuItem[3][0].addActionListener(this);

    }
    public void actionPerformed(ActionEvent e)
    {
        // The cast holds because only the JMenuItems above register this listener.
        JMenuItem source=(JMenuItem)e.getSource();

        // Matching uses the label, so renaming a menu item without changing the matching string
        // here disables its action. The labels are distinct, so at most one branch runs.
        if(source.getText().equals("Load"))
        {
            // Passes this frame to the editor it opens.
            netlist=new NetlistEditor(this);
            MainWindow.tArea.append("opening netlist editor... OK!\n");
        }
        if(source.getText().equals("Close"))
        {
            MainWindow.tArea.append("Closing...\n");
            // This only hides the frame; the application keeps running.
            mainFrame.setVisible(false);
        }
        if(source.getText().equals("Compile"))
        {
            Compile();
        }
        if(source.getText().equals("Simulate"))
        {
            Simulate();
        }
        if(source.getText().equals("Show"))
        {
            MainWindow.tArea.append("Ploting...\n");
            Plot();
            MainWindow.tArea.append("Plot done...\n");
        }

    }
    /**
     * Writes the rows of the printed tables in myresults (an integer index, then time and value)
     * as the "x, y" lines of demo/result.csv that Plot shows; other lines are passed over.
     */
    private void processResultFile()
    {
        try{
            // The path is relative to the working directory. mkdirs creates any missing parents
            // and its result is ignored.
            File demo= new File( "../ptolemy.plot2.0/ptolemy/plot/demo" );
            demo.mkdirs();
            BufferedReader in= new BufferedReader( new FileReader( new File( netlistDir, "myresults" ) ) );
            BufferedWriter out= new BufferedWriter( new FileWriter( new File( demo, "result.csv" ) ) );
            String line;
            while((line = in.readLine()) != null)
            {
                // For example, "0  1.000000e-09  2.5" splits into ["0", "1.000000e-09", "2.5"] and
                // is written as "1.0E-9, 2.5".
                String[] fields= line.trim().split("\\s+");
                // Headers and any line whose first token is not all digits are skipped.
                if(fields.length>=3 && fields[0].matches("\\d+"))
                {
                    try{
                        // If one field fails to parse, only that row is dropped and the loop goes
                        // on.
                        out.write( Double.parseDouble(fields[1])+", "+Double.parseDouble(fields[2])+"\n" );
                    }
                    catch( NumberFormatException notARow ){}
                }
            }
            in.close();
            out.close();
        }
        catch( IOException e ){MainWindow.tArea.append( "Cannot process the result file due to error "+ e.toString() );}
    }
    private void Plot()
    {
        // Rebuilds result.csv from the latest myresults before the plot starts.
        processResultFile();
        try{
            String plotcommand= "";
            File f;
            // Despite the .exe name, this is a sh script that runs through its #! line.
            f= new File( "Plot.exe" );
            BufferedWriter out= new BufferedWriter( new FileWriter( f ) );
            out.write( "#!/bin/sh\n" );
            out.write("cd ../ptolemy.plot2.0/ptolemy/plot\n");
            // The classpath .:../.. is relative to the plot directory entered by the cd line.
            plotcommand= "java -classpath .:../.. SimplePlotApplication demo/result.csv\n";
            out.write( plotcommand );
            out.flush();
            out.close();
        }
        catch( IOException e ){MainWindow.tArea.append( "Cannot write the file due to error "+ e.toString() );return;}
        String chmod= "chmod 700 Plot.exe";
        String exec= "./Plot.exe" ;
        try{
            // waitFor makes sure the execute bit is set before the script is launched.
            Runtime.getRuntime().exec(chmod).waitFor();
            // Unlike Compile and Simulate, stderr is not merged here, so only the plotter's stdout
            // is shown.
            Process process = Runtime.getRuntime().exec(exec);
            InputStream in= process.getInputStream();
            ByteArrayOutputStream output= new ByteArrayOutputStream();
            byte[] buffer = new byte[8*1024];
            int bytesRead = 0;
            // Reads until the script closes its output, so this call blocks the event thread until
            // the plotter exits.
            while((bytesRead = in.read(buffer, 0, buffer.length)) != -1)
            {
                output.write(buffer, 0, bytesRead);
            }
            // Decodes the output with the platform default charset.
            String result= new String( output.toByteArray() );
            MainWindow.tArea.append( result);
        }
        catch( IOException exc ){MainWindow.tArea.append( "an I/O error occurs"+exc.toString() );}
        catch( InterruptedException ex ){MainWindow.tArea.append( "Interrupted waiting for process!" );}
    }
    private void Compile()
    {
        try{
            String buildcommand= "";
            File f;
            f= new File( "Compile.exe" );
            BufferedWriter out= new BufferedWriter( new FileWriter( f ) );
            out.write( "#!/bin/sh\n" );
            // $SPICEDIR is expanded by the shell from the environment of the launched process.
            out.write("cd $SPICEDIR\n");
            buildcommand="util/build sun4 gcc\n";
            out.write( buildcommand );
            out.flush();
            out.close();
        }
        catch( IOException e ){MainWindow.tArea.append( "Cannot write the file due to error "+ e.toString() );return;}
        String chmod= "chmod 700 Compile.exe";
        String exec= "./Compile.exe" ;
        // Echoes the build command so the user can see what runs.
        MainWindow.tArea.append("util/build sun4 gcc\n");
        try{
            MainWindow.tArea.append("start compiling...\n");
            Runtime.getRuntime().exec(chmod).waitFor();
            // The merged error stream puts build errors into the text area along with normal
            // output.
            Process process = new ProcessBuilder(exec).redirectErrorStream(true).start();
            InputStream in= process.getInputStream();
            ByteArrayOutputStream output= new ByteArrayOutputStream();
            byte[] buffer = new byte[8*1024];
            int bytesRead = 0;
            while((bytesRead = in.read(buffer, 0, buffer.length)) != -1)
            {
                output.write(buffer, 0, bytesRead);
            }
            // All output is shown at once, only after the build ends.
            String result= new String( output.toByteArray() );
            MainWindow.tArea.append( result );
            MainWindow.tArea.append("Compilation finished!\n");
        }
        catch( IOException exc ){MainWindow.tArea.append( "an I/O error occurs"+exc.toString() );}
        catch( InterruptedException ex){MainWindow.tArea.append( "Interrupted waiting for process!" );}
    }
    private void Simulate()
    {
        try{
            // Without a netlist there is nothing to simulate, so the user is told and no script is
            // written.
            if(netlistPath==null)
            {
                alert=new MessageBox(this,"alert","Please upload netlist file or create netlist file first...",300);
                alert.setLocation(300,300);
                alert.setVisible(true);
                return;
            }
            String spicecommand="";
            String cdcommand="";
            File f;
            f= new File( "Simulate.exe" );
            BufferedWriter out= new BufferedWriter( new FileWriter( f ) );
            out.write( "#!/bin/sh\n" );
            // The directory and path are single-quoted, so the shell takes each as one word,
            // whatever characters it holds.
            cdcommand="cd "+FullyFunctionalEditor.shellQuote(this.netlistDir)+"\n";
            out.write(cdcommand);
            // Simulator stdout goes to myresults inside netlistDir, which is the file
            // processResultFile later parses. So the output captured below holds only stderr and
            // any cd failure.
            spicecommand="spice3 -b "+FullyFunctionalEditor.shellQuote(netlistPath)+" > ./myresults\n";
            out.write( spicecommand );
            out.flush();
            out.close();
        }
        catch( IOException e ){MainWindow.tArea.append( "Cannot write the file due to error "+ e.toString() );return;}
        String chmod= "chmod 700 Simulate.exe";
        String exec= "./Simulate.exe" ;
        try{
            MainWindow.tArea.append("start simulating...\n");
            // The chmod must finish before the script can be executed.
            Runtime.getRuntime().exec(chmod).waitFor();
            Process process = new ProcessBuilder(exec).redirectErrorStream(true).start();
            InputStream in= process.getInputStream();
            ByteArrayOutputStream output= new ByteArrayOutputStream();
            byte[] buffer = new byte[8*1024];
            int bytesRead = 0;
            while((bytesRead = in.read(buffer, 0, buffer.length)) != -1)
            {
                output.write(buffer, 0, bytesRead);
            }
            String result= new String( output.toByteArray() );
            // The text area shows only messages here; the results themselves are in myresults.
            MainWindow.tArea.append( result);
            MainWindow.tArea.append("Simulation finished...\n");
        }
        catch( IOException exc ){MainWindow.tArea.append( "an I/O error occurs"+exc.toString() );}
        catch( InterruptedException ex ){MainWindow.tArea.append( "Interrupted waiting for process!" );}
    }
    /**
     * Sets the netlist file that Simulate passes to spice3; it must be set before Simulate.
     */
    public void setNetlistPath(String path)
    {
        this.netlistPath=path;
    }
    /**
     * Sets the directory that Simulate changes into and that processResultFile reads myresults
     * from.
     */
    public void setNetlistDir(String dir)
    {
        this.netlistDir=dir;
    }
}
