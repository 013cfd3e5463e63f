import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import processing.core.PApplet;

// Runs the sketch under the display and the sound stand-in that .ci/run sets up. The sketch in this
// JVM draws one frame at each redraw(), so a test sets the counters a rule reads and steps a frame.
class enh_wildTest {

    static enh_wild sketch;

    @BeforeAll
    static void start() throws InterruptedException {
        sketch = new enh_wild();
        // Before it starts, noLoop() still lets setup() and the first frame run, then it waits.
        sketch.noLoop();
        PApplet.runSketch(new String[] { "enh_wild" }, sketch);
        // Count 2 is reached only after setup() and the first frame, so the fields the tests read
        // are set.
        while (sketch.frameCount < 2) {
            Thread.sleep(10);
        }
    }

    static void frame() throws InterruptedException {
        // Waiting for one past the current count makes the loop end only after the frame this
        // redraw asks for.
        int done = sketch.frameCount + 1;
        sketch.redraw();
        while (sketch.frameCount < done) {
            Thread.sleep(5);
        }
    }

    @Test
    void startLoadsTheImagesAndPlaysTheSong() {
        assertEquals(640, sketch.width);
        assertEquals(480, sketch.height);
        assertNotNull(sketch.img);
        assertNotNull(sketch.img2);
        assertNotNull(sketch.img3);
        assertNotNull(sketch.img4);
        // The null sound device takes the song faster than it plays, so it may be over by now.
        assertTrue(sketch.player.position() > 0);
    }

    @Test
    void framesPickARotationStepEvery35AndMoveTheLogos() throws InterruptedException {
        // All tests share one sketch, so n is reset here to keep these frames out of the 601 to
        // 750 pause.
        sketch.n = 0;
        for (int k = 0; k < 20; k++) {
            float x = sketch.x, y = sketch.y, x2 = sketch.x2, y2 = sketch.y2;
            int c = sketch.c;
            // With z at 35, every frame takes the 35-step rule, which must restart z at 1 and pick
            // rand in 33..532.
            sketch.z = 35;
            frame();
            assertEquals(1, sketch.z);
            assertTrue(sketch.rand >= 33 && sketch.rand <= 532, "rand " + sketch.rand);
            assertEquals(c + 1, sketch.c);
            assertNotEquals(x, sketch.x);
            assertNotEquals(y, sketch.y);
            assertNotEquals(x2, sketch.x2);
            assertNotEquals(y2, sketch.y2);
        }
    }

    @Test
    void pauseSkipsTheTunnelFrom601To750() throws InterruptedException {
        sketch.z = 0;
        sketch.n = 601;
        // Alpha 0 here lets the white assert below show that the paused frame reset the tint.
        sketch.tint(255, 0);
        float x = sketch.x, y = sketch.y;
        int c = sketch.c;
        frame();
        assertEquals(0, sketch.rand);
        assertEquals(c, sketch.c);
        assertEquals(x, sketch.x);
        assertEquals(y, sketch.y);
        assertEquals(0xFFFFFFFF, sketch.g.tintColor);
        assertEquals(603, sketch.n);
        sketch.n = 750;
        frame();
        assertEquals(1, sketch.n);
    }

    @Test
    void endAtFrame5300ExitsByItself() throws Exception {
        File out = File.createTempFile("enh_wild", ".log");
        out.deleteOnExit();
        // This runs in a new JVM with the same java and classpath, because a sketch that exits
        // ends its JVM.
        Process show = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-classpath", System.getProperty("java.class.path"), "enh_wild")
                .redirectErrorStream(true).redirectOutput(out).start();
        // About 90 s at 60 frames a second; a loaded machine takes longer.
        boolean ended = show.waitFor(10, TimeUnit.MINUTES);
        // This stops the child if the wait timed out, so it cannot outlive the test run.
        show.destroy();
        assertTrue(ended);
        assertEquals(0, show.exitValue());
        List<String> lines = Files.readAllLines(out.toPath());
        assertEquals("5300", lines.get(lines.size() - 1));
    }
}
