package evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW;

/**
 * The app store as ChooseGenderActivity opens it for any choice but female.
 */
public class MaleAppstoreActivity extends AllApp_Activity {
}
