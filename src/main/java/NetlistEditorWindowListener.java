import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Hides the netlist editor on close; it keeps its content until it is made again.
 */
class NetlistEditorWindowListener extends WindowAdapter {
	
	private final NetlistEditor owner;

	NetlistEditorWindowListener(NetlistEditor editor) {
		owner = editor;
	}
	
	public void windowClosing(WindowEvent e) {
        e.getWindow().setVisible(false);        
    }
}
