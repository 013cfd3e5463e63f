// Stand-in for Processing's JavaFX renderer (FX2D), which no registry serves for Processing 4:
// it draws through Processing's own Java2D renderer in an AWT window.
package processing.javafx;

import processing.awt.PGraphicsJava2D;

public class PGraphicsFX2D extends PGraphicsJava2D {
}
