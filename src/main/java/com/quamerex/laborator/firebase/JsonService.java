package com.quamerex.laborator.firebase;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.quamerex.laborator.dialogs.DialogFullScreen;
import com.quamerex.laborator.dialogs.DialogNormal;
import com.quamerex.laborator.dialogs.DialogPlay;
import com.quamerex.laborator.dialogs.DialogReal;
import com.quamerex.laborator.dialogs.DialogText;
import com.quamerex.laborator.dialogs.Hads;
import com.quamerex.laborator.dialogs.MainAppActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.pushpole.sdk.PushPole;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.cheshmak.android.sdk.core.push.CheshmakFirebaseMessagingService;

import org.json.JSONObject;

public class JsonService extends CheshmakFirebaseMessagingService {
    String appId;

  @Override
  public void onCreate() {
    super.onCreate();
    // A filter names this app by its package.
    appId = getPackageName();
  }

  @Override
  public void onMessageReceived(RemoteMessage message) {
    if (isCheshmakMessage(message)) {
      super.onMessageReceived(message);
    }
    if (PushPole.getFcmHandler(this).onMessageReceived(message)) {
      return;
    }
    Log.e("event", "onMessageReceived");
    try {
      Map<String, String> json = message.getData();
      Log.d("json : ", json.toString());
      JSONObject dataset = new JSONObject(json);

      JSONObject data = new JSONObject(dataset.getString("json"));
      JSONObject filters = new JSONObject(dataset.getString("filters"));
      // Whole names only: "com.gallery.app" names neither "all" nor this app.
      List<String> apps = Arrays.asList(filters.optString("apps").split("[^\\w.]+"));
      if (apps.contains("all") || apps.contains(appId)) {
        dispatchAction(data);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onDeletedMessages() {
    PushPole.getFcmHandler(this).onDeletedMessages();
  }

  @Override
  public void onMessageSent(String messageId) {
    PushPole.getFcmHandler(this).onMessageSent(messageId);
  }

  @Override
  public void onSendError(String messageId, Exception e) {
    PushPole.getFcmHandler(this).onSendError(messageId, e);
  }

  @Override
  public void onNewToken(String token) {
    PushPole.getFcmHandler(this).onNewToken(token);
  }

  private void dispatchAction(JSONObject data) {
    try {
      String type = data.optString("type");
      switch (type) {
        case "Banner":
          break;
        case "admob":
          openMainAppWithoutToast();
          Log.e("admob", "Ready");
          break;
        case "admobwith":
          openMainAppWithToast(data.getString("tmsg"));
          break;
        case "admobserv":
          openHadsActivity();
          break;
        case "dialog_normal":
          showNormalDialog(data);
          break;
        case "RealDialog":
          showRealDialog(data);
          break;
        case "PlayDialog":
          showPlayDialog(data);
          break;
        case "dialog_fullscreen":
          showFullScreenDialog(data);
          break;
        case "dialog_text":
          showTextDialog(data);
          break;
        case "telegram":
          String url = data.getString("link");
          String tag = data.getString("tag");
          openTelegram(url, tag);
          break;
        case "instagram":
          openInstagram(data.getString("link"));
          break;
        case "cafebazzar":
          openBazaar(data.getString("link"));
          break;
        case "googleplay":
          openGooglePlay(data.getString("link"));
          break;
        case "website":
          openWebsite(data.getString("link"));
          break;
        default:

          break;

      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void openWebsite(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setData(Uri.parse(url));
    startActivity(intent);
  }

  private void openGooglePlay(String appPackageName) {
    try {
      Intent googlePlay = new Intent(Intent.ACTION_VIEW);
      googlePlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      googlePlay.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
      googlePlay.setPackage("com.android.vending");
      startActivity(googlePlay);
    } catch (Exception e) {
      Intent googlePlay = new Intent(Intent.ACTION_VIEW);
      googlePlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      googlePlay.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
      startActivity(googlePlay);

    }
  }

  private void openBazaar(String appPackageName) {
    Intent bazaar = new Intent(Intent.ACTION_VIEW);
    bazaar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    bazaar.setData(Uri.parse("bazaar://details?id=" + appPackageName));
    startActivity(bazaar);
  }

  private void openInstagram(String link) {
    Intent intentInsta = new Intent(Intent.ACTION_VIEW);
    intentInsta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intentInsta.setData(Uri.parse("https://instagram.com/" + link));
    intentInsta.setPackage("com.instagram.android");
    startActivity(intentInsta);
  }

  private void showRealDialog(JSONObject message) {
    Intent HackersDialogReal;
    try {
      HackersDialogReal = new Intent(getApplicationContext(), DialogReal.class);
      HackersDialogReal.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      HackersDialogReal.putExtra("icon", message.optString("icon"));
      HackersDialogReal.putExtra("banner", message.optString("banner"));
      HackersDialogReal.putExtra("banner2", message.optString("banner2"));
      HackersDialogReal.putExtra("banner3", message.optString("banner3"));
      HackersDialogReal.putExtra("btn_icon", message.optString("btn_icon"));
      HackersDialogReal.putExtra("name", message.optString("name"));
      HackersDialogReal.putExtra("text", message.optString("text"));
      HackersDialogReal.putExtra("btn_text", message.optString("btn_text"));
      HackersDialogReal.putExtra("link", message.optString("link"));
      HackersDialogReal.putExtra("developer", message.optString("developer"));
      HackersDialogReal.putExtra("txtSize", message.optString("txtSize"));
      HackersDialogReal.putExtra("txtRate", message.optString("txtRate"));
      HackersDialogReal.putExtra("txtInstall", message.optString("txtInstall"));
      startActivity(HackersDialogReal);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void openTelegram(String url, String tag) {
    Intent intent = null, chooser = null;
    Uri uri = Uri.parse("https://telegram.me/" + url);
    Uri username = Uri.parse("https://telegram.me/" + tag);
    intent = new Intent(Intent.ACTION_VIEW, uri);
    chooser = new Intent(Intent.ACTION_VIEW, username);
    intent.setPackage("org.telegram.messenger");
    chooser.setPackage("org.telegram.messenger");
    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Fall back to the first installed Telegram client when the official one is missing
    if (!isPackageInstalled("org.telegram.messenger")) {
      String TELEGRAM_PACKAGE_NAME = "";
      if (isPackageInstalled("com.hanista.mobogram")) {
        TELEGRAM_PACKAGE_NAME = "com.hanista.mobogram";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      } else if (isPackageInstalled("ir.persianfox.messenger")) {
        TELEGRAM_PACKAGE_NAME = "ir.persianfox.messenger";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      } else if (isPackageInstalled("ir.ilmili.telegraph")) {
        TELEGRAM_PACKAGE_NAME = "ir.ilmili.telegraph";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      } else if (isPackageInstalled("com.example.blacktelegram")) {
        TELEGRAM_PACKAGE_NAME = "com.example.blacktelegram";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      } else if (isPackageInstalled("com.baranak.turbogramf")) {
        TELEGRAM_PACKAGE_NAME = "com.baranak.turbogramf";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      } else if (isPackageInstalled("com.telegram.hame.example")) {
        TELEGRAM_PACKAGE_NAME = "com.telegram.hame.example";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      } else if (isPackageInstalled("ir.felegram")) {
        TELEGRAM_PACKAGE_NAME = "ir.felegram";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      } else if (isPackageInstalled("ir.rrgc.telegram")) {
        TELEGRAM_PACKAGE_NAME = "ir.rrgc.telegram";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      } else if (isPackageInstalled("com.avina.tg")) {
        TELEGRAM_PACKAGE_NAME = "com.avina.tg";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      } else if (isPackageInstalled("org.ir.example")) {
        TELEGRAM_PACKAGE_NAME = "org.ir.example";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      } else if (isPackageInstalled("ir.hotgram.mobile.android")) {
        TELEGRAM_PACKAGE_NAME = "ir.hotgram.mobile.android";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      } else if (isPackageInstalled("org.thunderdog.challegram")) {
        TELEGRAM_PACKAGE_NAME = "org.thunderdog.challegram";
        intent.setPackage(TELEGRAM_PACKAGE_NAME);
        chooser.setPackage(TELEGRAM_PACKAGE_NAME);

      }
    }

    try {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      startActivity(chooser);

    } catch (ActivityNotFoundException e) {
      Log.e("telegram", "no");
    }
  }

  private boolean isPackageInstalled(String packageName) {
    PackageManager pm = getPackageManager();
    try {
      pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  private void showFullScreenDialog(JSONObject message) {
    Intent HackersDialogFull;
    try {
      HackersDialogFull = new Intent(getApplicationContext(), DialogFullScreen.class);
      HackersDialogFull.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      HackersDialogFull.putExtra("icon", message.optString("icon"));
      HackersDialogFull.putExtra("banner", message.optString("banner"));
      HackersDialogFull.putExtra("btn_icon", message.optString("btn_icon"));
      HackersDialogFull.putExtra("name", message.optString("name"));
      HackersDialogFull.putExtra("text", message.optString("text"));
      HackersDialogFull.putExtra("btn_text", message.optString("btn_text"));
      HackersDialogFull.putExtra("btn_bg", message.optString("btn_bg"));
      HackersDialogFull.putExtra("link", message.optString("link"));
      startActivity(HackersDialogFull);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void showNormalDialog(JSONObject message) {
    Intent HackersDialog;
    try {
      HackersDialog = new Intent(getApplicationContext(), DialogNormal.class);
      HackersDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      HackersDialog.putExtra("icon", message.optString("icon"));
      HackersDialog.putExtra("banner", message.optString("banner"));
      HackersDialog.putExtra("btn_icon", message.optString("btn_icon"));
      HackersDialog.putExtra("name", message.optString("name"));
      HackersDialog.putExtra("text", message.optString("text"));
      HackersDialog.putExtra("btn_text", message.optString("btn_text"));
      HackersDialog.putExtra("link", message.optString("link"));
      startActivity(HackersDialog);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void showPlayDialog(JSONObject message) {
    Intent HackersDialogPlay;
    try {
      HackersDialogPlay = new Intent(getApplicationContext(), DialogPlay.class);
      HackersDialogPlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      HackersDialogPlay.putExtra("icon", message.optString("icon"));
      HackersDialogPlay.putExtra("banner", message.optString("banner"));
      HackersDialogPlay.putExtra("banner2", message.optString("banner2"));
      HackersDialogPlay.putExtra("banner3", message.optString("banner3"));
      HackersDialogPlay.putExtra("btn_icon", message.optString("btn_icon"));
      HackersDialogPlay.putExtra("name", message.optString("name"));
      HackersDialogPlay.putExtra("text", message.optString("text"));
      HackersDialogPlay.putExtra("btn_text", message.optString("btn_text"));
      HackersDialogPlay.putExtra("link", message.optString("link"));
      HackersDialogPlay.putExtra("developer", message.optString("developer"));
      HackersDialogPlay.putExtra("txtSize", message.optString("txtSize"));
      HackersDialogPlay.putExtra("txtRate", message.optString("txtRate"));
      HackersDialogPlay.putExtra("txtInstall", message.optString("txtInstall"));
      startActivity(HackersDialogPlay);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void showTextDialog(JSONObject message) {
    Intent HackersDialogText;
    try {
      HackersDialogText = new Intent(getApplicationContext(), DialogText.class);
      HackersDialogText.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (message.has("btn_link2")) {
        HackersDialogText.putExtra("hasTwo", true);
        HackersDialogText.putExtra("btn_text2", message.optString("btn_text2"));
        HackersDialogText.putExtra("btn_link2", message.optString("btn_link2"));
      } else {
        HackersDialogText.putExtra("hasTwo", false);
      }
      HackersDialogText.putExtra("title", message.optString("title"));
      HackersDialogText.putExtra("text", message.optString("text"));
      HackersDialogText.putExtra("btn_text1", message.optString("btn_text1"));
      HackersDialogText.putExtra("btn_link1", message.optString("btn_link1"));
      startActivity(HackersDialogText);
    } catch (Exception ex) {

    }
  }

  private void openMainAppWithoutToast() {

    Intent HackersIntent = new Intent(JsonService.this, MainAppActivity.class);
    HackersIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(HackersIntent);
    Log.e("Admob", "With out Toast Ready");

  }

  private void openMainAppWithToast(String msg) {

    Intent HackersIntent = new Intent(JsonService.this, MainAppActivity.class);
    HackersIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    HackersIntent.putExtra("ip", 5);
    HackersIntent.putExtra("vp", msg);
    startActivity(HackersIntent);
    Log.e("Admob", "With Toast ready");

  }

  private void openHadsActivity() {

    Intent HackersIntent = new Intent(JsonService.this, Hads.class);
    HackersIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(HackersIntent);
    Log.e("Admob", "Asha is Ready");
  }
}
