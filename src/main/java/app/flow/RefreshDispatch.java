package app.flow;

import async.Scope;

import functions.SuspendBlock;

import results.ViewFinder;

/**
 * Coroutine body that hands a Success outcome to the target for the given load type; any other
 * outcome is dropped.
 */
public final class RefreshDispatch extends a2.i_2 implements SuspendBlock {
  public final Outcome source;

  public final Holder target;

  public final Action loadType;

  public RefreshDispatch(Outcome source, Holder target, Action loadType, Y1.e_2 continuation) {
    super(2, continuation);
    this.source = source;
    this.target = target;
    this.loadType = loadType;
  }

  @Override
  public final Y1.e_2 create(Object value, Y1.e_2 continuation) {
    Outcome source = this.source;
    Holder target = this.target;
    Action loadType = this.loadType;
    return new RefreshDispatch(source, target, loadType, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    return ((RefreshDispatch) this.create((Scope) scope, (Y1.e_2) continuation)).invokeSuspend(V1.j_2.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // A failed result is rethrown before the outcome is looked at.
    ViewFinder.throwOnFailure(result);
    Outcome source = this.source;
    if (source instanceof Success) {
      Success success = (Success) source;
      this.target.accept(this.loadType, success);
    }

    return V1.j_2.a;
  }
}
