/*
 * Static helpers that run external commands and read their standard output: reading a system
 * property with getprop, pulling a value out of a command's output with a regex, and running ping.
 * Each method waits for the process to exit and then reads its output line by line. The first two
 * print any failure and return an empty string; ping throws instead.
 */
package com.qihoo.haosou.core.diagnosis;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShellUtils {
    public static String getSystemProperty(String propName){
        String unknowValue = "";
        String result = unknowValue;
        BufferedReader input;
        try
        {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            // The process exit is awaited before reading; a missing or empty property yields "",
            // which callers treat as unknown.
            p.waitFor();
            input = new BufferedReader
                    (new InputStreamReader(p.getInputStream()));
            result = unknowValue;
            String line;
            while ((line = input.readLine()) != null)
            {
                // 取最后一行输出
                result = line;
            }
            p.getInputStream().close();

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getNetworkName(){
        String unknowValue = "";
        String line = unknowValue;
        BufferedReader input;
        try
        {
            java.lang.Process p = Runtime.getRuntime().exec("");
            p.waitFor();
            input = new BufferedReader
                    (new InputStreamReader(p.getInputStream()));
            line = unknowValue;
            Matcher matcher;
            String tempLine="";
            while ((tempLine = input.readLine()) != null)
            {
                // Across all lines, the nonempty first capture group from the last matching line
                // wins.
                matcher = matchRegex(tempLine, "");
                if(matcher != null && matcher.group(1) != null && !matcher.group(1).equals(""))
                    line = matcher.group(1);
            }
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return line;
    }

    public static boolean ping(String host, int packages, StringBuffer output) throws IOException, InterruptedException{
        // A host starting with "-" would otherwise be parsed by ping as an option.
        if (host == null || host.startsWith("-"))
            throw new IOException("invalid host: " + host);
        String[] options = ("ping -c " + packages + "").trim().split("\\s+");
        String[] command = Arrays.copyOf(options, options.length + 1);
        command[options.length] = host;
        java.lang.Process p = Runtime.getRuntime().exec(command);
        // Waits for ping to exit, then drains its output, logging each line and appending it with
        // a newline.
        int status = p.waitFor();
        BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
        String line;
        while ((line = input.readLine()) != null) {
            LogUtil2.log(line);
            output.append(line);
            output.append("\n");
        }

        boolean result;
        // True only for exit status 0; the output is appended either way.
        if (status == 0) {
            result = true;
        } else {
            result = false;
        }

        input.close();
        return result;
    }

    /**
     * Compiles the pattern on each call and returns the matcher after its first find, or null when
     * nothing matches, so callers can read groups directly.
     */
    public static Matcher matchRegex(String input, String regex)
    {
        Pattern reg=Pattern.compile(regex);
        Matcher matcher=reg.matcher(input);
        boolean result=matcher.find();
        if(!result)
            return null;
        return matcher;
    }
}
