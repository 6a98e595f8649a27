/*
 * Stands in for the builder's HTML page, which loads the HelpCrawler applet
 * into the browser's window and drives it from JavaScript: init(), then
 * getNethelpRoot() when the NetHelp folder is to be picked, then run().
 *
 * java HelpCrawlerPage htmlRoot nethelpRoot|- title width height country language version
 *
 * A NetHelp folder given as - is picked in getNethelpRoot()'s file dialog;
 * when none is picked, run() is not called and the exit status is 1.
 */
import java.awt.Frame;

public class HelpCrawlerPage {

    public static void main(String[] args) {
        Frame window = new Frame("NetHelp Project Builder");
        HelpCrawler crawler = new HelpCrawler();
        window.add(crawler);
        crawler.init();

        String nethelpRoot = args[1];
        if (nethelpRoot.equals("-")) {
            nethelpRoot = crawler.getNethelpRoot();
            if (nethelpRoot == null || nethelpRoot.length() == 0) {
                System.out.println("No NetHelp folder was chosen.");
                System.exit(1);
            }
        }
        crawler.run(args[0], nethelpRoot, args[2], Integer.valueOf(args[3]), Integer.valueOf(args[4]),
                    args[5], args[6], args[7]);
        System.exit(0);
    }
}
