package evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW;

/**
 * The app store as ChooseGenderActivity opens it for the female choice.
 */
public class AppstoreActivity extends AllApp_Activity {
}
