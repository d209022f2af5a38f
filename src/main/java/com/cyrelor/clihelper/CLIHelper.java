/*
 * A console helper, held as a single enum constant, that fakes a fresh screen by printing newlines
 * and then a separator graphic. It pads with blank lines so messages end at the bottom of a
 * console whose height is stored in targetLines. Every nicePrint overload ends in the array form,
 * which sums countLines over the messages and subtracts that, the graphic's height and any spare
 * lines from the height. One Scanner in input serves calibrateConsoleSize and enterToContinue, and
 * setScanner replaces it for later reads.
 */
package com.cyrelor.clihelper;

import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum CLIHelper
{
   INSTANCE;

   private Scanner input;

   private CLIHelper()
   {
      // The Scanner over System.in is created once, when INSTANCE is initialised.
      input = new Scanner(System.in);
   }

   public static CLIHelper getInstance()
   {
      return INSTANCE;
   }

   private int targetLines = 15;
   private String line =
           "################################################\n"
         + "################################################\n"
         + "################################################";
   /**
    * Field initialisers run in textual order, so line must stay declared above this one; the
    * default three-row graphic gives 3.
    */
   private int lineGraphicSize = countLines(line);

   public void setLine(String newLine)
   {
      line = newLine;
      // Keeps the graphic height in step with the new text, or nicePrint padding would be off by
      // the difference.
      lineGraphicSize = countLines(line);
   }

   public String getLine()
   {
      return line;
   }

   public int getConsoleSize()
   {
      return targetLines;
   }

   public void calibrateConsoleSize()
   {
      boolean waitingForResponse = true;
      do
      {
         // Each entry is one line, numbered from 30 down to 0. The highest number the user can
         // still see therefore reads off how many rows the console shows.
         nicePrint(
                 new String[]
                         {
                                 "30. ",
                                 "29. ",
                                 "28. ",
                                 "27. ",
                                 "26. ",
                                 "25. ",
                                 "24. ",
                                 "23. ",
                                 "22. ",
                                 "21. ",
                                 "20. ",
                                 "19. ",
                                 "18. ",
                                 "17. ",
                                 "16. ",
                                 "15. ",
                                 "14. ",
                                 "13. ",
                                 "12. ",
                                 "11. ",
                                 "10. ",
                                 "9. ",
                                 "8. ",
                                 "7. ",
                                 "6. ",
                                 "5. ",
                                 "4. Setting the console size.",
                                 "3. Current size: " + targetLines,
                                 "2. Enter the highest number you can see on the left",
                                 "1. (or press Enter to accept current size):",
                                 "0."
                         });
         String response = input.nextLine();
         if (response.isEmpty())
         {
            nicePrint("Current size accepted. Console size: " + targetLines);
            waitingForResponse = false;
            enterToContinue();
         } else
         {
            try
            {
               int newSize = Integer.parseInt(response);
               // Zero and negative values repeat the loop; non-numeric text instead reaches the
               // NumberFormatException branch.
               if (newSize > 0)
               {
                  setConsoleSizeTo(newSize);
                  nicePrint("New target console size: " + getConsoleSize());
                  enterToContinue();
                  waitingForResponse = false;
               } else
               {
                  nicePrint("Console size must be greater than 0! Try again!");
                  enterToContinue();
               }
            } catch (NumberFormatException e)
            {
               nicePrint("No number found! \nError: " + e);
               enterToContinue();
            }
         }
      } while (waitingForResponse);
   }

   public void setScanner(Scanner newScanner)
   {
      this.input = newScanner;
   }

   /**
    * Every line break ("\r\n", a lone \r or a lone \n) adds one. Text with no break, including the
    * empty string, counts as 1.
    */
   public int countLines(String message)
   {
      int lines = 1;
      // The "\r\n" alternative is tried first, so a CRLF counts once: "a\r\nb\nc" has two breaks
      // and gives 3.
      Matcher m = Pattern.compile("\r\n|[\r\n]").matcher(message);
      while (m.find())
         lines++;
      return lines;
   }

   public void printBlank(int blankLines)
   {
      // A zero or negative count prints nothing, which is what happens when the messages are
      // taller than the console.
      for (int i = blankLines; i > 0; i--)
         System.out.println();
   }

   public void nicePrint(String message)
   {
      nicePrint(message, 0);
   }

   public void nicePrint(String message, int spareLines)
   {
      nicePrint(new String[] {message}, spareLines);
   }

   public void nicePrint(String[] messages)
   {
      nicePrint(messages, 0);
   }

   public void nicePrint(List<String> messages){
      nicePrint(messages,0);
   }

   public void nicePrint(List<String> messages, int spareLines){
      // Copies the list in iteration order so the array overload does the counting and printing.
      String[] messageArray = new String[messages.size()];
      int index = 0;
      for(String msg: messages){
         messageArray[index] = msg;
         index++;
      }
      nicePrint(messageArray,spareLines);
   }

   public void nicePrint(String[] messages, int spareLines)
   {
      // With height 15, one single-line message, no spare lines and the 3-row graphic, the padding
      // is 15 - 1 + 1 - 0 - 3 = 12 blank lines.
      int lines = 0;
      for (String msg : messages)
      {
         lines += countLines(msg);
      }
      clearAndLine();
      // pad with blank lines so the messages end at the bottom of the console
      printBlank(targetLines -lines+1 -spareLines - lineGraphicSize);
      for (String msg : messages)
      {
         System.out.println(msg);
      }
   }

   public void clearAndLine()
   {
      clearScreen();
      printLine();
   }

   public void clearScreen()
   {
      // This only scrolls old output up by a fixed amount, whatever targetLines is.
      System.out.println("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
   }

   public void printLine()
   {
      System.out.println(line);
   }

   public void enterToContinue()
   {
      System.out.print("Press enter to continue...");
      // Blocks until a line is read and discards its content.
      input.nextLine();
   }

   public void setConsoleSizeTo(int consoleSize)
   {
      // Any value is stored here; only calibrateConsoleSize checks that it is above 0.
      targetLines = consoleSize;
   }
}
