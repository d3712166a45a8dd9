/*
 * Tests drive the Report window on the JavaFX application thread: the toolkit starts once, each
 * test opens a fresh stage, and helpers find controls by their position in the centre VBox and its
 * grids. Every test body runs through fx, which waits for the work to finish and rethrows its
 * failure so that JUnit sees it. Answers are typed into the text field and submitted with an
 * ActionEvent, buttons and menu items are fired directly, and the assertions read labels, the
 * verdict text and the scene fill.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Reportの画面をFXスレッドで開き、利用者と同じようにコントロールを操作するテスト
class ReportTest {
  private static final String PROMPT = "Enterキーを押して答え合わせ！";
  private Stage stage;
  private VBox vbox;
  private Menu setcolor;

  interface FxAction { void run() throws Exception; }

  @BeforeAll
  static void startToolkit() {
    // Platform.startup may only be called once per JVM, so it runs in a static BeforeAll method
    // rather than before each test.
    Platform.startup(() -> {});
  }

  /**
   * Queues the action on the FX thread and blocks the test thread until it ends; after ten seconds
   * get throws TimeoutException. When the cause is an Error, such as a failed assertion, it is
   * unwrapped and rethrown so the test reports that failure directly; other causes stay wrapped in
   * ExecutionException.
   */
  static void fx(FxAction action) throws Exception {
    CompletableFuture<Void> done = new CompletableFuture<>();
    Platform.runLater(() -> {
      // Throwable is caught so that any failure completes the future instead of escaping on the FX
      // thread and leaving get to time out.
      try { action.run(); done.complete(null); } catch (Throwable t) { done.completeExceptionally(t); }
    });
    try { done.get(10, TimeUnit.SECONDS); }
    catch (ExecutionException e) { if (e.getCause() instanceof Error) throw (Error) e.getCause(); throw e; }
  }

  @BeforeEach
  void open() throws Exception {
    fx(() -> {
      stage = new Stage();
      new Report().start(stage);
      // These casts assume a BorderPane root with the VBox in the centre and a MenuBar on top
      // whose first menu holds the colour items.
      BorderPane root = (BorderPane) stage.getScene().getRoot();
      vbox = (VBox) root.getCenter();
      setcolor = ((MenuBar) root.getTop()).getMenus().get(0);
    });
  }

  /**
   * Children of the VBox by index: labels 0 to 2 are the heading, the explanation and the
   * question, grid 3 is the answer row, and grid 4 holds the verdict label and the before and next
   * buttons.
   */
  private Label label(int n) { return (Label) vbox.getChildren().get(n); }
  private GridPane grid(int n) { return (GridPane) vbox.getChildren().get(n); }
  private String question() { return label(2).getText(); }
  private String verdict() { return ((Label) grid(4).getChildren().get(0)).getText(); }
  private void before() { ((Button) grid(4).getChildren().get(1)).fire(); }
  private void next() { ((Button) grid(4).getChildren().get(2)).fire(); }

  private void enter(String text) {
    TextField ans = (TextField) grid(3).getChildren().get(1);
    ans.setText(text);
    // Firing an ActionEvent on the field runs its onAction handler, just as pressing Enter would.
    Event.fireEvent(ans, new ActionEvent());
  }

  private MenuItem colorItem(String text) {
    // If no item has this text, get throws NoSuchElementException and the test fails.
    return setcolor.getItems().stream().filter(m -> m.getText().equals(text)).findFirst().get();
  }

  @Test
  void startOpensTheWindow() throws Exception {
    fx(() -> {
      assertTrue(stage.isShowing());
      assertEquals("虫食い計算アプリ", stage.getTitle());
      assertEquals("背景色設定", setcolor.getText());
      assertEquals("?に入る数字は？", label(0).getText());
      assertNotNull(label(0).getGraphic());
      assertTrue(label(1).getText().startsWith("説明"));
      assertNotNull(label(1).getGraphic());
      assertEquals("例題\n1 + 3 × 2 + ? = 10\n? = 3", question());
      assertEquals("? =", ((Label) grid(3).getChildren().get(0)).getText());
      assertEquals(PROMPT, verdict());
      assertEquals("前の問題", ((Button) grid(4).getChildren().get(1)).getText());
      assertEquals("次の問題", ((Button) grid(4).getChildren().get(2)).getText());
      assertEquals(Color.AZURE, stage.getScene().getFill());
    });
  }

  // ボタンを押すたびに問題が移り、答え合わせの表示が戻る（端では動かない）
  private void step(Runnable button, String... heads) {
    for (String head : heads) {
      // An answer is typed before each press, so the check that follows shows that moving resets
      // the verdict to the prompt.
      enter("1");
      button.run();
      assertTrue(question().startsWith(head), question());
      assertEquals(PROMPT, verdict());
    }
  }

  @Test
  void nextStepsThroughTheQuestionsAndStopsAtTheEnd() throws Exception {
    // From the example, five presses show questions 1 to 5, the sixth shows the end screen, and
    // the seventh stays there.
    fx(() -> step(this::next, "第1問", "第2問", "第3問", "第4問", "第5問", "終了です", "終了です"));
  }

  @Test
  void beforeStepsBackAndStopsAtTheExample() throws Exception {
    fx(() -> {
      // Six presses reach the end screen, from which stepping back starts at question 5.
      for (int n = 0; n < 6; n++) { next(); }
      step(this::before, "第5問", "第4問", "第3問", "第2問", "第1問", "例題", "例題");
    });
  }

  @Test
  void enterChecksTheShownQuestionsAnswer() throws Exception {
    fx(() -> {
      enter("3");
      assertEquals(PROMPT, verdict()); // 例題では判定しない
      // These are the answers accepted as correct for questions 1 to 5, in order; "5" is then
      // checked as wrong for every one of them.
      for (String answer : new String[] {"9", "8", "8", "3", "4"}) {
        next();
        enter(answer);
        assertEquals("せいかいです！", verdict().strip(), question());
        enter("5");
        assertEquals("まちがいです！", verdict().strip(), question());
      }
    });
  }

  @Test
  void menuChangesTheBackgroundColour() throws Exception {
    fx(() -> {
      colorItem("ターコイズ色").fire();
      assertEquals(Color.TURQUOISE, stage.getScene().getFill());
      colorItem("アズール色").fire();
      assertEquals(Color.AZURE, stage.getScene().getFill());
    });
  }
}
