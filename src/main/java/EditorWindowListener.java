import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Disposes of the editor on close, as the next launch makes a new frame.
 */
class EditorWindowListener extends WindowAdapter {
	
	private final FullyFunctionalEditor owner;

	EditorWindowListener(FullyFunctionalEditor editor) {
		owner = editor;
	}
	
	public void windowClosing(WindowEvent e) {
        e.getWindow().dispose();        
    }
}
