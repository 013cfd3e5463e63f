/*
 * A Processing sketch that plays an mp3 while drawing a jittering band image and logo each frame,
 * then usually a spinning rainbow ellipse tunnel with two sine-bouncing images on top. draw()
 * counts frames in z and n. Every 35 frames it picks a new rotation step for the tunnel, and a
 * pause window in n zeroes that step so the tunnel is skipped. At frame 5300 off() closes the
 * audio and exits.
 */
import ddf.minim.AudioPlayer;
import ddf.minim.Minim;

import processing.core.PApplet;
import processing.core.PImage;

public class enh_wild extends PApplet {

    Minim minim;
    AudioPlayer player;
    PImage img;
    PImage img2;
    PImage img3;
    PImage img4;
    float y;
    float x;
    float y2;
    float x2;
    int i;
    int r;
    int f;
    int z;
    int n;
    int c;
    int x3;
    int rand;

    public enh_wild(){
        this.z=0;
        this.n=0;
        this.y2=PI;
        this.x2=PI;
        // width still holds its default here, before settings() runs
        this.x3=width*8;
        this.rand=126;
    }

    public void setup() {
        background(0);
        frameRate(60);
        colorMode(RGB);
        img = loadImage("grey.png");
        img2 = loadImage("gerb2.png");
        img3 = loadImage("BAND.png");
        img4 = loadImage("ROXX.png");
        imageMode(CENTER);
        minim = new Minim(this);
        //load the mp3 of the song
        player = minim.loadFile("BlueBrew.mp3", 2048);
        delay(1000);
        player.play();
    }


    public void draw() {
        println(frameCount);
        if (frameCount == 5300) {
            off();
        }

        if (z == 35) {
            // The step ranges from 33 to 532 degrees and holds for 35 frames.
            rand = 33 + (int) random(500);
            z = 0;
        }

        // Runs after the z check, so it overrides any new step. n gains 2 per frame here, giving
        // about 75 tunnel-free frames before the reset below. rand stays 0 until z next reaches
        // 35.
        if (n > 600 && n < 850) {
            rand = 0;
            tint(255, 255, 255, 255);
            n = n + 1;
        }
        if (n > 750) {
            n = 0;
        }
        background(0);
        imageMode(CORNER);
        image(img3, -3 + random(6), 0, width, height);
        imageMode(CENTER);
        // Sizes scale from a 320x240 layout: at 640x480 the logo is 496x112, centred about 75
        // pixels down.
        image(img4, (((width / 2) - 8) + random(8)), (((56 * height) / 240) / 1.5f), (248 * width) / 320, (56 * height) / 240);
        tunnel(rand);
        z = z + 1;
        n = n + 1;
    }

    public void sinlogo() {
        //draws the background image, offset by the current wave position
        image(img, (width / 2) + x2, (height / 2) + y2, (320 * width) / 320, (240 * height) / 240);

        //code for the vertical bouncing
        y2 = 23 * (sin(y));
        y -= 0.04f;
        if (y < -PI){
            y = PI;
        }

        //code for the horizontal bouncing
        x2 = 35 * (sin(x));
        x -= 0.06f;
        if (x < -PI) {
            x = PI;
        }
        image(img2, (width / 2) + x2, (height / 6) + y2, ((280 * width) / 320) / 2, ((120 * height) / 240) / 2);

        y2 = 24 * (sin(y));
        y -= 0.19f;
        if (y < -PI){
            y = PI;
        }
        x2 = 60 * (sin(x));
        x -= 0.05f;
        if (x < -PI){
            x = PI;
        }
        // The tint stays set into the next frame, where it applies to the band and logo images.
        tint(255, 255, 255,255-(x*50) - (y*20));
    }

    public void tunnel(int rand) {
        if (rand > 0) {
            background(0);
            pushMatrix();
            colorMode(HSB);
            translate(width / 2, height / 2);
            int t = 0;//translation1
            int C = 0;//hue offset
            // Draws x3 ellipses, each at x = t - x3, so they sit left of centre before rotation.
            // Their size grows with the square root of that distance.
            while (t < x3) {
                // Keeps the hue 2c+C within 0..256. With c=100, C reaching 57 gives 257, so C
                // drops to -199 and the hue becomes 1.
                if((2*c)+C>256) {
                    C-=256;
                } else if((2*c)+C<0){
                    C+=256;
                }

                float h = 2*c+C;
                fill(h, 255, 255);
                // Rotations add up inside the matrix, so each ellipse turns rand degrees more
                // than the last.
                rotate(radians(rand));
                ellipse(t - x3, 0, random(3, 4) * sqrt(abs(t - x3)), random(2, 4) * sqrt(abs(t - x3)));
                t++;
                C++;
            }
            // Advancing c once per tunnel frame shifts the starting hue, so the colours cycle over
            // time.
            c++;
            colorMode(RGB);
            popMatrix();
            sinlogo();
        }
    }
    public void off() {
        background(0);
        // The player is closed before Minim is stopped.
        player.close();
        minim.stop();
        super.stop();
        exit();
    }
    public void settings(){
        size(640,480, FX2D);
        noSmooth();
    }

    public static void main(String[] passedArgs) {
        String[] appletArgs = new String[] { "enh_wild" };
        if (passedArgs != null) {
            PApplet.main(concat(appletArgs, passedArgs));
        } else {
            PApplet.main(appletArgs);
        }
    }
}
