/*
 * Tests the shared CLIHelper instance. Before each test, System.out is redirected into a byte
 * buffer. After each test, the real stream, a size of 15 and the original banner are put back, so
 * state set in one test does not leak into the next. Tests that prompt for input get scripted
 * answers through setScanner. Expected output is built with screen() and compared as text that
 * uses "\n" line breaks.
 */
package com.cyrelor.clihelper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Scanner;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class CLIHelperTest
{
   /**
    * Read once when the class loads, so restore() can undo any banner a test sets.
    */
   private static final String BANNER = CLIHelper.getInstance().getLine();
   private static final String PRESS = "Press enter to continue...";

   private final CLIHelper helper = CLIHelper.getInstance();
   private final PrintStream console = System.out;
   private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

   @BeforeEach
   public void captureOutput()
   {
      System.setOut(new PrintStream(printed, true));
   }

   @AfterEach
   public void restore()
   {
      System.setOut(console);
      // The Enter-keeps-size test expects 15, so every test leaves the size there.
      helper.setConsoleSizeTo(15);
      helper.setLine(BANNER);
   }

   private String out()
   {
      // Turns the platform's line separator into "\n" so the expected strings can use "\n"
      // everywhere.
      return printed.toString().replace(System.lineSeparator(), "\n");
   }

   /** What nicePrint shows: the scroll, the banner, the padding, then the messages. */
   private String screen(int blankLines, String... messages)
   {
      // Builds what nicePrint writes: 22 newlines of scroll, then the banner, the blank padding,
      // and the messages. At size 15, one message line gets 12 blank lines.
      return "\n".repeat(22) + helper.getLine() + "\n" + "\n".repeat(blankLines)
            + String.join("\n", messages) + "\n";
   }

   private int count(String text, String part)
   {
      // Counts non-overlapping matches: the length removed by deleting them, divided by the match
      // length.
      return (text.length() - text.replace(part, "").length()) / part.length();
   }

   @Test
   public void nicePrintAlignsMessagesToTheBottomUnderTheBanner()
   {
      helper.nicePrint("a");
      helper.nicePrint("a", 2);
      helper.nicePrint(new String[] {"a", "b\nc"});
      helper.nicePrint(new String[] {"a", "b\nc"}, 1);
      helper.nicePrint(List.of("a", "b"));
      helper.nicePrint(List.of("a", "b"), 1);
      // Each extra message line, and each unit of the int argument, takes one blank line off the
      // padding. "a" with 2 gives 10, and three lines with 1 gives 9.
      assertEquals(screen(12, "a") + screen(10, "a") + screen(10, "a", "b\nc") + screen(9, "a", "b\nc")
            + screen(11, "a", "b") + screen(10, "a", "b"), out());
   }

   @Test
   public void calibrateRefusesBadSizesThenTakesAPositiveOne()
   {
      // Each answer is followed by an empty line for the Enter prompt, which makes four prompts.
      // "ten" raises NumberFormatException, and 0 and -3 are refused. The last check shows that
      // all input was read.
      Scanner answers = new Scanner("0\n\n-3\n\nten\n\n20\n\n");
      helper.setScanner(answers);
      helper.calibrateConsoleSize();
      String text = out();
      assertEquals(20, helper.getConsoleSize());
      assertEquals(2, count(text, "Console size must be greater than 0! Try again!"));
      assertEquals(1, count(text, "No number found! \nError: java.lang.NumberFormatException"));
      assertEquals(1, count(text, "New target console size: 20"));
      assertEquals(4, count(text, PRESS));
      assertEquals(false, answers.hasNextLine());
   }

   @Test
   public void calibrateKeepsTheSizeOnEnter()
   {
      // The first empty answer keeps the size, and the second one answers the Enter prompt.
      helper.setScanner(new Scanner("\n\n"));
      helper.calibrateConsoleSize();
      assertEquals(15, helper.getConsoleSize());
      // Looks only at the last screen, which starts after the final 22-newline scroll.
      assertEquals(screen(12, "Current size accepted. Console size: 15") + PRESS,
            out().substring(out().lastIndexOf("\n".repeat(22))));
   }

   @Test
   public void consoleSizeSetsThePadding()
   {
      helper.setConsoleSizeTo(20);
      helper.nicePrint("a");
      assertEquals(20, helper.getConsoleSize());
      // At size 20 the padding for one line grows from 12 to 17.
      assertEquals(screen(17, "a"), out());
   }

   @Test
   public void bannerIsPrintedAndSetsThePadding()
   {
      helper.setLine("==\n==");
      helper.printLine();
      helper.nicePrint("a");
      assertEquals("==\n==", helper.getLine());
      // With the two-line banner, the expected padding is 13 rather than 12.
      assertEquals("==\n==\n" + screen(13, "a"), out());
   }

   @Test
   public void countLinesCountsEachLineBreak()
   {
      // An empty string counts as one line, and each \n, \r or \r\n break adds one.
      assertEquals(1, helper.countLines(""));
      assertEquals(2, helper.countLines("a\nb"));
      assertEquals(2, helper.countLines("a\rb"));
      assertEquals(3, helper.countLines("a\r\nb\r\nc"));
   }

   @Test
   public void printBlankPrintsOnlyPositiveCounts()
   {
      helper.printBlank(3);
      helper.printBlank(0);
      helper.printBlank(-2);
      // Zero and negative counts print nothing.
      assertEquals("\n\n\n", out());
   }

   @Test
   public void clearScreenScrollsAndClearAndLineAddsTheBanner()
   {
      helper.clearScreen();
      helper.clearAndLine();
      // clearScreen writes 22 newlines, and clearAndLine writes the same scroll followed by the
      // banner.
      assertEquals("\n".repeat(22) + "\n".repeat(22) + BANNER + "\n", out());
   }

   @Test
   public void enterToContinueWaitsForOneLine()
   {
      Scanner answers = new Scanner("\nnext\n");
      helper.setScanner(answers);
      helper.enterToContinue();
      assertEquals(PRESS, out());
      // Only the first line is read, so "next" is still in the scanner.
      assertEquals("next", answers.nextLine());
   }
}
