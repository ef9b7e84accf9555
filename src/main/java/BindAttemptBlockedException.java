/**
 * Thrown when a bind thread is still running after the wait time.
 */
public class BindAttemptBlockedException extends Exception
{
}
