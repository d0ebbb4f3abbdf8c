/*
 * Formats amounts with thousands commas, and converts ASCII digits and Arabic yeh and kaf letters
 * to their Persian forms for display.
 */
package leo.utils;

public class StringUtils {

    /**
     * Drops any fractional part, then walks the digits right to left, putting a comma before every
     * third one unless it is the leftmost: "1234567.89" becomes "1,234,567" and "123456" becomes
     * "123,456". money must not be null.
     */
    public static String formatSimpleMoneyWithoutCurrency(String money){
        if(money.contains(".")){
            money = money.substring(0, money.indexOf("."));
        }

        int commoCounter = 0;
        String separatedNumber = "";

        for (int c = money.length(); c > 0; c--){
            commoCounter++;

            if(((commoCounter % 3) == 0) && (commoCounter != 0) && (commoCounter != money.length())){
                separatedNumber = "," + money.substring(c - 1, c) + separatedNumber;
            }else{
                separatedNumber = money.substring(c - 1, c) + separatedNumber;
            }
        }
        return separatedNumber;
    }

    /**
     * Same grouping, but a leading minus gets no comma after it: in "-123456" the minus is the
     * seventh character, so the loop yields "-,123,456", and the final replace makes it
     * "-123,456".
     */
    public static String formatSimpleMoneyWithoutCurrencyNew(String money){
        if(money.contains(".")){
            money = money.substring(0, money.indexOf("."));
        }

        int commoCounter = 0;
        String separatedNumber = "";

        for (int c = money.length(); c > 0; c--){
            commoCounter++;

            if(((commoCounter % 3) == 0) && (commoCounter != 0) && (commoCounter != money.length())){
                separatedNumber = "," + money.substring(c - 1, c) + separatedNumber;
            }else{
                separatedNumber = money.substring(c - 1, c) + separatedNumber;
            }
        }
        return separatedNumber.replace("-,", "-");
    }

    /**
     * Keeps only minus, comma, dot and ASCII digit characters, testing one character at a time;
     * Java's \\d matches only 0-9 by default.
     */
    private static String cleanMoney(String s){
        String cleaned = "";
        for(int i = 0 ; i < s.length() ; i++){
            String t = s.substring(i, i + 1);
            if(t.equals("-") || t.equals(",") || t.equals(".") || t.matches("\\d+")){
                cleaned += t;
            }
        }

        return cleaned;
    }

    /**
     * Null or blank input gives an empty string; otherwise each ASCII digit becomes its Extended
     * Arabic-Indic counterpart before the letter correction.
     */
    public static String convertNumberToPersian(String number){
        if(number == null || number.trim().equals("")){
            return "";
        }else{
            return StringUtils.correctPersianAlphabets(number.replaceAll("0","۰")
                    .replaceAll("1","۱")
                    .replaceAll("2","۲")
                    .replaceAll("3","۳")
                    .replaceAll("4","۴")
                    .replaceAll("5","۵")
                    .replaceAll("6","۶")
                    .replaceAll("7","۷")
                    .replaceAll("8","۸")
                    .replaceAll("9","۹"));
        }
    }

    /**
     * Commas become slashes and the rial unit is appended after a space, so "1,234" gives the
     * Persian digits 1/234 followed by the unit.
     */
    public static String convertMoneyToPersian(String number){
        if(number == null || number.trim().equals("")){
            return "";
        }else{
            return StringUtils.convertNumberToPersian(number).replaceAll(",", "/") + " ریال";
        }
    }

    public static String correctPersianAlphabets(String text){
        if(text == null || text.trim().equals("")){
            return "";
        }else{
            return text.replaceAll("ي", "ی").replaceAll("ك", "ک");
        }
    }
}
