/*
 * Runs a single-screen calculator whose expression is held as strings: a left operand, an operator
 * symbol and a right operand, with operatorState telling which operand is being typed.
 * ButtonClickListener handles every key. It edits that state through appendInput, setOperator and
 * calculate, rebuilds formulaText with updateFormula, then refreshes the result and formula views
 * from the flags the key set. errorFlag, raised by calculate, blocks most keys until a digit,
 * point or clear. onCreate wires the buttons, billing, update helper and ads and reacts to
 * launches from a notification or tile. onResume counts sessions, and onBackPressed may show an
 * update dialog or an interstitial before leaving.
 */
package com.tallavia.Calculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.mod.dlg;

import common.AdLoadCallback;
import common.AdManager;
import common.UpdateHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MainActivity extends Activity {
    public int operatorState = 0;      // 0:左辺の数値入力 / 1:右辺の数値入力
    /**
     * Last computed value, shown after equal, M+ and M-; calculate leaves it unchanged on error.
     */
    public double currentValue = 0d;
    /**
     * Running total changed by M+ and M-, reset by MC and untouched by clear.
     */
    public double memoryValue = 0d;
    /**
     * Set by calculate on division by zero or overflow; cleared by digit, point and clear keys.
     */
    public boolean errorFlag = false;
    /**
     * One-shot flag: tells the end of onClick to copy the formula into formulaView, then resets
     * itself.
     */
    public boolean resultShownFlag = false;
    /**
     * One-shot flag that makes the end of onClick blank formulaView.
     */
    public boolean clearedFlag = false;
    /**
     * Set after equal so that the next digit or point starts a new operand instead of appending to
     * the shown result.
     */
    public boolean resetInputFlag = false;
    public String formulaText = "";
    /**
     * Formula as it stood before the last operator chain or equal, e.g. "2＋3", shown in
     * formulaView above the result.
     */
    public String previousFormula = "";
    /**
     * Text of the left operand; may be "-" alone or end in "." while typing and is parsed only by
     * calculate and the memory and equal keys.
     */
    public String firstOperand = "0";
    /**
     * Empty until the user types after an operator; an empty right operand means no right operand
     * yet.
     */
    public String secondOperand = "";
    /**
     * One of the four symbols passed to setOperator, or "" when none is chosen.
     */
    public String operator = "";
    public App app;
    public TextView resultView, formulaView, memoryView;
    public UpdateHelper updateHelper;
    public BillingManager billingManager;
    public final class BillingListener implements BillingManager.PurchaseListener {
        @Override
        public final void onPurchasesUpdated(List<Purchase> purchases) {
            if (purchases.size() > 0) {
                // A purchaseState of 4 counts as pending; any other value, including a missing one
                // (default 1), counts as purchased.
                for (Purchase purchase : purchases) {

                    // 購入認証処理
                    int state = purchase.c.optInt("purchaseState", 1) != 4
                            ? Purchase.PurchaseState.PURCHASED : Purchase.PurchaseState.PENDING;
                    boolean isPurchased = state == Purchase.PurchaseState.PURCHASED;
                    // A missing "acknowledged" field defaults to true, so only purchases
                    // explicitly marked unacknowledged are acknowledged here.
                    if (isPurchased && !purchase.c.optBoolean("acknowledged", true)) {
                        String token = purchase.a();
                        // Throwing here leaves the listener, so the purchases after this one in
                        // the list are not handled in this call.
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        l1.a_2 params = new l1.a_2();
                        params.a = token;
                        billingManager.acknowledgePurchase(params);
                    }

                    // 購入アイテム保存処理
                    if (isPurchased && !App.isAdFree()) {
                        // Runs only while not yet ad-free, so the products are saved and the
                        // activity restarted once rather than on every later update.
                        for (String item : purchase.b()) {
                            App.preferences.savePurchasedProduct(item);
                        }
                        // CLEAR_TOP brings a fresh MainActivity, whose onCreate checks
                        // App.isAdFree() again to decide about the native ad.
                        Intent intent = new Intent(app.getApplicationContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        app.startActivity(intent);
                    }
                }
            }
        }
        @Override
        public final void onBillingDisconnected() {}
    }
    public AdManager adManager;
    /**
     * One shared listener instance is attached to every calculator key in onCreate.
     */
    public ButtonClickListener clickListener = new ButtonClickListener();

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            int id = view.getId();
            if (id == R.id.button0) {
                // Every digit key goes through appendInput, which picks the operand from
                // operatorState.
                appendInput("0");

            } else if (id == R.id.button1) {
                appendInput("1");

            } else if (id == R.id.button2) {
                appendInput("2");

            } else if (id == R.id.button3) {
                appendInput("3");

            } else if (id == R.id.button4) {
                appendInput("4");

            } else if (id == R.id.button5) {
                appendInput("5");

            } else if (id == R.id.button6) {
                appendInput("6");

            } else if (id == R.id.button7) {
                appendInput("7");

            } else if (id == R.id.button8) {
                appendInput("8");

            } else if (id == R.id.button9) {
                appendInput("9");

            } else if (id == R.id.buttonPoint) {
                errorFlag = false;
                String num = (operatorState == 1) ? secondOperand : firstOperand;
                // After "5 =" the point key gives "0." rather than "5."; an empty right operand
                // also starts as "0.".
                if (num.equals("") || resetInputFlag) {
                    resetInputFlag = false;
                    num = "0.";
                } else if (!num.contains(".")) {
                    // "-" becomes "-0." and "12" becomes "12."; an operand that already has a
                    // point is left as it is.
                    num = (num.equals("-") ? "-0" : num) + ".";
                }
                if (operatorState == 0) {
                    firstOperand = num;
                } else if (operatorState == 1) {
                    secondOperand = num;
                }

            } else if (id == R.id.buttonSign) {
                resetInputFlag = false;
                if (!errorFlag) {
                    String num = (operatorState == 1) ? secondOperand : firstOperand;
                    StringBuilder buffer = new StringBuilder(num);
                    // An empty operand becomes "-" alone. Equal, the operators and M+/M- refuse to
                    // act on it until a digit follows. A left operand never becomes empty.
                    if (buffer.length() == 0) {
                        buffer.insert(0, '-');
                    } else if (num.charAt(0) == '-') {
                        buffer.deleteCharAt(0);
                    } else {
                        buffer.insert(0, '-');
                    }
                    num = buffer.toString();
                    if (operatorState == 0) {
                        // Toggling "-" gives "" here, which is stored as "0" for the left operand,
                        // while "-7" becomes "7".
                        firstOperand = num.equals("") ? "0" : num;
                    } else if (operatorState == 1) {
                        secondOperand = num;
                    }
                }

            } else if (id == R.id.buttonPercent) {
                resetInputFlag = false;
                if (!errorFlag) {
                    String num = (operatorState == 1) ? secondOperand : firstOperand;
                    // Skipped for an empty or "-" operand; "50" becomes formatNumber(0.5), i.e.
                    // "0.5".
                    if (!num.equals("") && !num.equals("-")) {
                        num = formatNumber(Double.parseDouble(num) / 100);
                        if (operatorState == 0) {
                            firstOperand = num;
                        } else if (operatorState == 1) {
                            secondOperand = num;
                        }
                    }
                }

            } else if (id == R.id.buttonPlus) {
                // The full-width plus and minus and the × and ÷ signs are the exact literals
                // calculate compares against.
                setOperator("\uff0b");

            } else if (id == R.id.buttonMinus) {
                setOperator("\uff0d");

            } else if (id == R.id.buttonMultiply) {
                setOperator("\u00d7");

            } else if (id == R.id.buttonDivide) {
                setOperator("\u00f7");

            } else if (id == R.id.buttonEqual) {
                // Ignored during an error or while the current operand is just "-", since
                // calculate could not parse it.
                if (!errorFlag && !(operatorState == 1 ? secondOperand : firstOperand).equals("-")) {
                    if (operatorState == 1) {
                        if (secondOperand.equals("")) {
                            // With no right operand the left one is reused, so "5 × =" gives 25.
                            secondOperand = firstOperand;
                        }
                        calculate();
                        resultShownFlag = true;
                        updateFormula();
                        // The result becomes the new left operand, and resetInputFlag makes the
                        // next digit replace it instead of extending it.
                        previousFormula = formulaText;
                        operatorState = 0;
                        firstOperand = "0";
                        operator = "";
                        secondOperand = "";
                        firstOperand = formatNumber(currentValue);
                        resetInputFlag = true;
                    } else {
                        // With no operator pending, equal just shows the left operand as the
                        // result.
                        currentValue = Double.parseDouble(firstOperand);
                    }
                    int count = App.preferences.getInt("calculatorUsageCount");
                    // Capped at Integer.MAX_VALUE so the stored count never wraps to a negative
                    // number.
                    if (count < Integer.MAX_VALUE) {
                        ++count;
                    }
                    App.preferences.putInt("calculatorUsageCount", count);
                    if (adManager != null) {
                        // True on every showInterval-th use; with an interval of 5, counts 5, 10
                        // and 15 allow an interstitial.
                        AdManager.showInterstitial = (count % AdManager.showInterval == 0);
                    }
                }

            } else if (id == R.id.buttonClear) {
                // Clear resets the whole expression and error but not memoryValue.
                errorFlag = false;
                operatorState = 0;
                firstOperand = "0";
                previousFormula = "";
                formulaText = "";
                operator = "";
                secondOperand = "";
                currentValue = 0d;
                clearedFlag = true;
                resetInputFlag = false;

            } else if (id == R.id.buttonMemoryClear) {
                if (!errorFlag) {
                    memoryValue = 0d;
                    memoryView.setText("");
                }

            } else if (id == R.id.buttonMemoryPlus) {
                // With an operator and a right operand, M+ evaluates the pending expression;
                // otherwise it adds the left operand.
                if (!errorFlag && !firstOperand.equals("-") && !secondOperand.equals("-")) {
                    if (operator.equals("") || secondOperand.equals("")) {
                        currentValue = Double.parseDouble(firstOperand);
                    } else {
                        calculate();
                    }
                    // An error, such as division by zero, leaves memory as it was.
                    if (!errorFlag) {
                        memoryValue += currentValue;
                        String text = getString(R.string.memory) + " " + formatNumber(memoryValue);
                        memoryView.setText(text);
                    }
                }

            } else if (id == R.id.buttonMemoryMinus) {
                // Same choice as M+, with the value subtracted from memory instead.
                if (!errorFlag && !firstOperand.equals("-") && !secondOperand.equals("-")) {
                    if (operator.equals("") || secondOperand.equals("")) {
                        currentValue = Double.parseDouble(firstOperand);
                    } else {
                        calculate();
                    }
                    // An error, such as division by zero, leaves memory as it was.
                    if (!errorFlag) {
                        memoryValue -= currentValue;
                        String text = getString(R.string.memory) + " " + formatNumber(memoryValue);
                        memoryView.setText(text);
                    }
                }

            } else if (id == R.id.buttonMemoryRead) {
                if (!errorFlag) {
                    // MR replaces the whole expression with the memory value as the left operand.
                    firstOperand = formatNumber(memoryValue);
                    secondOperand = "";
                    operator = "";
                    operatorState = 0;
                }

            } else if (id == R.id.imageButtonDelete) {
                // Ignored during an error or before any formula has been built.
                if (!errorFlag && formulaText.length() > 0) {
                    if (operatorState == 0) {
                        // A single character left becomes "0", so "7" and "-" both turn into "0",
                        // while "12." becomes "12".
                        if (firstOperand.length() == 1) {
                            firstOperand = "0";
                        } else {
                            StringBuilder buffer = new StringBuilder(firstOperand);
                            buffer.deleteCharAt(buffer.length() - 1);
                            firstOperand = buffer.toString();
                        }
                    } else {
                        // An empty right operand means delete removes the operator instead and
                        // returns to typing the left operand.
                        if (secondOperand.length() == 0) {
                            operator = "";
                            operatorState = 0;
                        } else {
                            StringBuilder buffer = new StringBuilder(secondOperand);
                            buffer.deleteCharAt(buffer.length() - 1);
                            secondOperand = buffer.toString();
                        }
                    }
                }
            }

            // The formula is rebuilt after every key so the views below reflect the new state.
            updateFormula();
            if (errorFlag) {
                resultView.setText(getString(R.string.error));
            } else if (id == R.id.buttonEqual || id == R.id.buttonMemoryPlus || id == R.id.buttonMemoryMinus) {
                // While an operand is just "-", the result view keeps its previous text.
                if (!firstOperand.equals("-") && !secondOperand.equals("-")) {
                    resultView.setText(formatNumber(currentValue));
                }
            } else {
                // While typing, the result view shows the whole expression rather than a value.
                resultView.setText(formulaText);
            }
            // After equal or a chained operator, formulaView shows the expression as it stood
            // before, or the current one when none was kept.
            if (resultShownFlag) {
                resultShownFlag = false;
                if (previousFormula.equals("")) {
                    formulaView.setText(formulaText);
                } else {
                    formulaView.setText(previousFormula);
                }
            } else if (clearedFlag) {
                clearedFlag = false;
                formulaView.setText("");
            }
        }
    }

    @Override
    public final void onBackPressed() {
        int session = App.preferences.getInt("sessionNum");
        int uncaught = App.preferences.getInt("uncaughtException");
        // An update dialog takes precedence and suppresses the interstitial for this back press.
        if (updateHelper.showDialogIfNeeded(session, uncaught)) {
            AdManager.showInterstitial = false;
        } else if (adManager != null) {
            // exitRequested is set before either path; when an interstitial is loaded and allowed
            // it is shown instead of finishing here.
            adManager.exitRequested = true;
            if (adManager.interstitialAd != null && AdManager.showInterstitial) {
                adManager.interstitialAd.d(adManager.activity);
            } else {
                adManager.activity.finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        dlg.Show(this);
        super.onCreate(savedInstanceState);

        app = (App) getApplication();
        updateHelper = new UpdateHelper(this);
        // The BillingListener above receives purchase updates from this manager.
        billingManager = new BillingManager(this, new BillingListener());
        setContentView(R.layout.activity_main);
        resultView = findViewById(R.id.textViewResult);
        formulaView = findViewById(R.id.textViewFormula);
        memoryView = findViewById(R.id.textViewMemory);

        // ボタン設定
        findViewById(R.id.buttonPoint).setOnClickListener(clickListener);
        findViewById(R.id.button0).setOnClickListener(clickListener);
        findViewById(R.id.button1).setOnClickListener(clickListener);
        findViewById(R.id.button2).setOnClickListener(clickListener);
        findViewById(R.id.button3).setOnClickListener(clickListener);
        findViewById(R.id.button4).setOnClickListener(clickListener);
        findViewById(R.id.button5).setOnClickListener(clickListener);
        findViewById(R.id.button6).setOnClickListener(clickListener);
        findViewById(R.id.button7).setOnClickListener(clickListener);
        findViewById(R.id.button8).setOnClickListener(clickListener);
        findViewById(R.id.button9).setOnClickListener(clickListener);
        findViewById(R.id.buttonPlus).setOnClickListener(clickListener);
        findViewById(R.id.buttonMinus).setOnClickListener(clickListener);
        findViewById(R.id.buttonMultiply).setOnClickListener(clickListener);
        findViewById(R.id.buttonDivide).setOnClickListener(clickListener);
        findViewById(R.id.buttonEqual).setOnClickListener(clickListener);
        findViewById(R.id.buttonClear).setOnClickListener(clickListener);
        findViewById(R.id.buttonPercent).setOnClickListener(clickListener);
        findViewById(R.id.buttonSign).setOnClickListener(clickListener);
        findViewById(R.id.buttonMemoryClear).setOnClickListener(clickListener);
        findViewById(R.id.buttonMemoryPlus).setOnClickListener(clickListener);
        findViewById(R.id.buttonMemoryMinus).setOnClickListener(clickListener);
        findViewById(R.id.buttonMemoryRead).setOnClickListener(clickListener);
        findViewById(R.id.imageButtonDelete).setOnClickListener(clickListener);
        findViewById(R.id.imageButtonSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });

        // ネイティブ広告のロード
        if (App.isAdFree()) {
            // When ad-free, adManager stays null, which the equal key and onBackPressed check
            // before using ads.
            findViewById(R.id.frameLayoutNativeAd).setVisibility(View.GONE);
        } else {
            adManager = new AdManager(this);
            adManager.loadNativeAd(0);
            u7.a_2.a(adManager.activity, AdManager.adUnitId, AdManager.adRequest, new AdLoadCallback(adManager));
        }

        // インテント受信
        Intent intent = getIntent();
        String action = intent.getAction();
        String from = intent.getStringExtra("from");
        // The extra is removed so later reads of getIntent() on this object find no launch source.
        intent.removeExtra("from");
        if (from == null) {
            return;
        }
        // Tile launches are matched by substring, notification launches by exact value.
        if (from.contains("TileService") && action != null) {
            App.logEvent("tile_service", "action", action);
        } else if (from.equals("notification")) {
            // A launch from a notification clears AppOpenManager.showAdEnabled.
            AppOpenManager.showAdEnabled = false;
            App.logEvent("notification", "action", "open");
            if (action != null) {
                if (action.equals("update")) {
                    updateHelper.startUpdate();
                } else if (action.equals("PurchaseActivity") && !App.isAdFree()) {
                    Intent intentSettings = new Intent(this, SettingsActivity.class);
                    intentSettings.setAction(action);
                    startActivity(intentSettings);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // セッション管理
        long prevTime = App.preferences.getLong("sessionLastTime");
        long currentTime = System.currentTimeMillis();
        // sessionLastTime moves only when a new session is counted, so resuming 9 minutes after it
        // counts nothing and resuming at 10 minutes or later counts one more session.
        if (currentTime - prevTime >= 10 * 60 * 1000) {
            App.preferences.putLong("sessionLastTime", currentTime);
            App.preferences.editor.putInt("sessionNum", App.preferences.getInt("sessionNum") + 1).apply();
        }
    }

    public final void calculate() {
        // Callers make sure neither operand is "" or "-"; a trailing point parses fine, e.g. "3."
        // gives 3.0.
        double value1 = Double.parseDouble(firstOperand);
        double value2 = Double.parseDouble(secondOperand);
        // Division by zero or an overflow sets errorFlag and leaves currentValue unchanged.
        if (operator.equals("\u00f7") && value2 == 0) {
            errorFlag = true;
            operatorState = 0;
            return;
        }
        // Any operator other than plus, minus and times falls through to division.
        double result = operator.equals("\uff0b") ? value1 + value2 : operator.equals("\uff0d") ? value1 - value2
                : operator.equals("\u00d7") ? value1 * value2 : value1 / value2;
        // Rounds to 5 decimals. For example, 0.1 + 0.2 = 0.30000000000000004 becomes 0.3. Values past
        // the long range of Math.round have no decimals left to round.
        result = Math.abs(result) < Long.MAX_VALUE / 100000d ? Math.round(result * 100000d) / 100000d : result;
        // A result past the double range is an error, as division by zero is.
        if (Double.isInfinite(result)) {
            errorFlag = true;
            operatorState = 0;
            return;
        }
        currentValue = result;
    }

    public final String formatNumber(double value) {
        // Rounds the exact binary value to 6 decimals half-up, strips zeros and avoids exponent
        // form: 2.0 gives "2", 0.1 gives "0.1", 1e20 gives "100000000000000000000".
        return new BigDecimal(value).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public final void appendInput(String number) {
        errorFlag = false;
        String numberString;
        if (operatorState == 1) {
            numberString = secondOperand;
        } else {
            numberString = firstOperand;
        }
        // "0" or a shown result is replaced, so "0" + "7" gives "7"; "-0" + "7" gives "-7", and
        // "1.0" + "5" gives "1.05".
        if (numberString.equals("0") || resetInputFlag) {
            resetInputFlag = false;
            numberString = number;
        } else {
            if (numberString.equals("-0")) {
                numberString = "-";
            }
            numberString = numberString + number;
        }
        if (operatorState == 0) {
            firstOperand = numberString;
        } else if (operatorState == 1) {
            secondOperand = numberString;
        }
    }

    public final void setOperator(String operator) {
        // Ignored during an error or while the left operand is just "-".
        if (errorFlag || firstOperand.equals("-")) {
            return;
        }
        // Saved before any change so formulaView can show the expression being closed.
        previousFormula = formulaText;
        if (operatorState == 1) {
            if (secondOperand.equals("-")) {
                return;
            }
            // Chaining computes first: "2＋3" then × gives "5×". With no right operand, only the
            // operator is swapped, so "2＋" becomes "2×".
            if (!secondOperand.equals("")) {
                calculate();
                resultShownFlag = true;
                operatorState = 0;
                firstOperand = "0";
                this.operator = "";
                secondOperand = "";
                // On error the expression stays cleared, with a left operand of "0" and no
                // operator.
                if (errorFlag) {
                    return;
                }
                firstOperand = formatNumber(currentValue);
            }
        }
        this.operator = operator;
        operatorState = 1;
    }

    public final void updateFormula() {
        // Concatenates left, operator and right, e.g. "12", "÷" and "4" give "12÷4"; empty parts
        // are skipped.
        if (!firstOperand.equals("")) {
            formulaText = firstOperand;
        }
        if (!operator.equals("")) {
            formulaText += operator;
        }
        if (!secondOperand.equals("")) {
            formulaText += secondOperand;
        }
    }
}
