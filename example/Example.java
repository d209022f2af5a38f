/*
 * Gets the shared helper, lets the user calibrate the console height, sets a banner, prints
 * messages padded toward the bottom, then waits for Enter.
 */
import com.cyrelor.clihelper.CLIHelper;

public class Example
{
   public static void main(String[] args)
   {
      CLIHelper helper = CLIHelper.getInstance();
      helper.calibrateConsoleSize();
      helper.setLine("==== Example ====");
      helper.nicePrint("Hello from CLIHelper.");
      helper.nicePrint(new String[] {"This console is " + helper.getConsoleSize() + " lines tall.",
            "These messages end at its bottom."});
      helper.enterToContinue();
   }
}
