/*
 * A JavaFX quiz window that shows one fill-in-the-blank arithmetic puzzle at a time in exlb and
 * checks the number typed for the blank. The shared counter i selects the screen: 0 is the worked
 * example, 1 to 5 are the puzzles, and 6 is the closing message. The next and previous buttons
 * step i by one and rewrite exlb, while the text field's handler compares the entry with the
 * answer for the current i. A radio menu sets the scene fill, and all handlers are inner classes
 * that read and write the outer fields.
 */
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

public class Report extends Application {
  /**
   * exlb carries the current puzzle text; correct shows either the Enter prompt or the right/wrong
   * verdict, and every navigation resets it to the prompt.
   */
  private Label exlb, correct;
  private TextField ans;
  Scene sc;
  private boolean color;
  /**
   * Screen index kept within 0 to 6, because each button only steps while i is inside its handled
   * range.
   */
  private int i = 0;

  @Override // アプリケーション開始時に（JavaFXランタイムによって）自動的に呼び出されるメソッド
  public void start(Stage stage) throws Exception {
    // Starts true to agree with the azure fill set on the scene and the preselected azure item.
    color = true;

    // ラベル、テキストフィールド、ボタンを作成し設定
    Label taitle = new Label("?に入る数字は？");
    Label ext = new Label("説明\n1～9の数字を用いて10を作る問題が全5問あります。\n" +
        "？に入る数字を入力して下さい。");
    exlb = new Label("例題\n1 + 3 × 2 + ? = 10\n? = 3");
    Label square = new Label("? =");
    ans = new TextField();
    correct = new Label("Enterキーを押して答え合わせ！");
    Button next = new Button("次の問題");
    Button befo = new Button("前の問題");

    next.setPrefSize(100, 50);
    befo.setPrefSize(100, 50);

    Font fonttai = new Font(24);
    Font fontexp = new Font(18);

    taitle.setFont(fonttai);
    ext.setFont(fontexp);

    exlb.setFont(fonttai);
    square.setFont(fonttai);
    correct.setFont(fontexp);

    // 各ラベルに画像を配置
    taitle.setGraphic(new ImageView("calculator.png"));
    ext.setGraphic(new ImageView("calculation.png")); // デフォルトではラベル文字列の左隣に画像配置
    // RIGHT places the image after the text instead of the default left side.
    ext.setContentDisplay(ContentDisplay.RIGHT);

    // アプリの背景色を設定するメニューバー
    MenuBar menubar = new MenuBar();
    menubar.setBackground(new Background(new BackgroundFill(Color.LIMEGREEN, null, null)));
    Menu setcolor = new Menu("背景色設定");
    RadioMenuItem azureColor = new RadioMenuItem("アズール色");
    RadioMenuItem turquoiseColor = new RadioMenuItem("ターコイズ色");
    azureColor.setId("azure");
    turquoiseColor.setId("turquoise");
    // Putting both radio items in one group lets only one be selected at a time.
    ToggleGroup group = new ToggleGroup();
    azureColor.setToggleGroup(group);
    turquoiseColor.setToggleGroup(group);
    azureColor.setSelected(true);
    menubar.getMenus().add(setcolor);
    ObservableList<MenuItem> colors = setcolor.getItems(); // MenuItemのリストを取得
    colors.add(azureColor);
    colors.add(turquoiseColor);

    // 各コンポーネントにイベントハンドラを登録
    setcolor.addEventHandler(ActionEvent.ANY, new MenuEventHandler());
    // A TextField fires its ActionEvent when Enter is pressed in it, which triggers the answer
    // check.
    ans.addEventHandler(ActionEvent.ANY, new TextEventHandler());
    befo.addEventHandler(ActionEvent.ANY, new Botton1EventHandler());
    next.addEventHandler(ActionEvent.ANY, new Botton2EventHandler());

    // グリッドペインにコンポーネントを配置
    GridPane ng = new GridPane();
    ng.add(square, 0, 0);
    ng.add(ans, 1, 0);

    GridPane cb = new GridPane();
    cb.add(correct, 0, 0);
    cb.add(befo, 1, 0);
    cb.add(next, 2, 0);

    // VBoxにコンポーネントを配置
    VBox vbox = new VBox();
    ObservableList<Node> children = vbox.getChildren();
    children.add(taitle);
    children.add(ext);
    children.add(exlb);
    children.add(ng);
    children.add(cb);

    // 境界線ペインにコンポーネントを配置
    BorderPane root = new BorderPane();
    root.setTop(menubar);
    root.setCenter(vbox);
    root.setBackground(null); // 背景を持たせず、sc.setFill(Color)の色が表示されるようにする
    ng.setHgap(10);
    cb.setHgap(10);
    vbox.setPadding(new Insets(10));
    vbox.setSpacing(10);

    // ルートノードからシーンを構築しステージに表示
    sc = new Scene(root);
    sc.setFill(Color.AZURE);
    stage.setScene(sc);
    stage.setTitle("虫食い計算アプリ");
    stage.show();
  }

  // MenuItemが押されたときに処理される
  private class MenuEventHandler implements EventHandler<ActionEvent> {
    @Override
    public void handle(ActionEvent event) {
      // 押されたMenuItemのidを取得して、アズール色またはターコイズ色に画面全体の色を変更する
      String mId = ((RadioMenuItem) event.getTarget()).getId();
      // Any id other than "azure" takes the turquoise branch; with only two items, that means the
      // turquoise item.
      if (mId.equals("azure")) {
        color = true;
        sc.setFill(Color.AZURE);
      } else {
        color = false;
        sc.setFill(Color.TURQUOISE);
      }
    }
  }

  // TextFieldでEnterキーが押されたときに処理される
  private class TextEventHandler implements EventHandler<ActionEvent> {
    @Override
    public void handle(ActionEvent event) {
      // テキストフィールドの文字列を数字に変換して正解、不正解を出力
      int an = Integer.parseInt(ans.getText());

      // Each answer must match the puzzle shown for the same i. For puzzle 1, 4 × 9 ÷ 3 − 2 = 10,
      // so 9 is accepted. At i 0 or 6 no branch matches, and the label keeps its current text.
      if (i == 1) {
        if (an == 9) { correct.setText("　　　せいかいです！　　　"); }
        else { correct.setText("　　　まちがいです！　　　"); }
      } else if (i == 2) {
        if (an == 8) { correct.setText("　　　せいかいです！　　　"); }
        else { correct.setText("　　　まちがいです！　　　"); }
      } else if (i == 3) {
        if (an == 8) { correct.setText("　　　せいかいです！　　　"); }
        else { correct.setText("　　　まちがいです！　　　"); }
      } else if (i == 4) {
        if (an == 3) { correct.setText("　　　せいかいです！　　　"); }
        else { correct.setText("　　　まちがいです！　　　"); }
      } else if (i == 5) {
        if (an == 4) { correct.setText("　　　せいかいです！　　　"); }
        else { correct.setText("　　　まちがいです！　　　"); }
      }
    }
  }

  // 前の問題ボタンが押されたとき呼び出される
  private class Botton1EventHandler implements EventHandler<ActionEvent> {
    @Override
    public void handle(ActionEvent event) {
      // Each branch shows the text for i − 1, then decrements. From i 6 it redisplays puzzle 5 and
      // i becomes 5; at i 0 nothing matches, so the example stays.
      if (i == 1) {
        exlb.setText("例題\n1 + 3 × 2 + ? = 10\n? = 3");
        i--;
      } else if (i == 2) {
        exlb.setText("第1問\n4 × ? ÷ 3 - 2 = 10");
        i--;
      } else if (i == 3) {
        exlb.setText("第2問\n(5 + 1) × 3 - ? = 10");
        i--;
      } else if (i == 4) {
        exlb.setText("第3問\n? ÷ 4 - 1 + 9 = 10");
        i--;
      } else if (i == 5) {
        exlb.setText("第4問\n(9 ÷ ? + 2) × 2 = 10");
        i--;
      } else if (i == 6) {
        exlb.setText("第5問\n3 × 6 - ? × 2 = 10");
        i--;
      }

      // Clears any verdict left from the puzzle just left.
      correct.setText("Enterキーを押して答え合わせ！");
    }
  }

  // 次の問題ボタンが押されたとき呼び出される
  private class Botton2EventHandler implements EventHandler<ActionEvent> {
    @Override
    public void handle(ActionEvent event) {
      // Mirrors the previous-button handler, so the puzzle strings in both must stay identical.
      // From i 5 it shows the end message and i becomes 6; at 6 no branch matches, so i stops
      // there.
      if (i == 0) {
        exlb.setText("第1問\n4 × ? ÷ 3 - 2 = 10");
        i++;
      } else if (i == 1) {
        exlb.setText("第2問\n(5 + 1) × 3 - ? = 10");
        i++;
      } else if (i == 2) {
        exlb.setText("第3問\n? ÷ 4 - 1 + 9 = 10");
        i++;
      } else if (i == 3) {
        exlb.setText("第4問\n(9 ÷ ? + 2) × 2 = 10");
        i++;
      } else if (i == 4) {
        exlb.setText("第5問\n3 × 6 - ? × 2 = 10");
        i++;
      } else if (i == 5) {
        exlb.setText("終了です\nお疲れ様でした!");
        i++;
      }

      correct.setText("Enterキーを押して答え合わせ！");
    }
  }

  /**
   * launch creates a Report instance and calls start on the JavaFX application thread.
   */
  public static void main(String[] args) {
    launch(args);
  }
}
