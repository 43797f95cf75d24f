#!/usr/bin/env python3
"""Shrink exclude-list.txt of the checkout in the current directory.

usage: build/shrink.py PREFIX [PREFIX ...]   (paths like src/main/java/ctrip/foundation/)
       build/shrink.py --all
A PREFIX starting with ! keeps its entries on the list.
Drops the matching entries from exclude-list.txt, then compiles (mvn -B compile) and puts back
every file that fails, until the build compiles. Prints what stayed out. Log: target/shrink.log
"""
import os, re, subprocess, sys

def main():
    args = sys.argv[1:]
    if not args:
        print(__doc__); sys.exit(2)
    cur = [l.strip() for l in open('exclude-list.txt') if l.strip()]
    pinned = [a[1:] for a in args if a.startswith('!')]
    args = [a for a in args if not a.startswith('!')]
    if args == ['--all']:
        keep = []
    else:
        keep = [l for l in cur if not any(l.startswith(p) for p in args)]
    keep += [l for l in cur if any(l.startswith(p) for p in pinned) and l not in keep]
    tried = set(cur) - set(keep)
    excl = set(keep)
    for it in range(60):
        open('exclude-list.txt', 'w').write(''.join(l + '\n' for l in sorted(excl)))
        r = subprocess.run(['mvn', '-B', 'compile'], stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        os.makedirs('target', exist_ok=True)
        open('target/shrink.log', 'w').write(r.stdout)
        if r.returncode == 0:
            print('compiles; %d excluded; of the %d tried, %d stayed out' % (len(excl), len(tried), len(tried & excl)))
            for l in sorted(tried & excl):
                print('  still out:', l)
            return
        errors = '\n'.join(l for l in r.stdout.splitlines() if l.startswith('[ERROR]'))
        bad = set(re.findall(r'/target/src/(\S+?\.(?:java|kt))', errors))
        for cls in re.findall(r'class ([\w.$]+), unresolved supertypes', r.stdout):
            cls = cls.split('$')[0]
            for ext in ('.java', '.kt'):
                p = cls.replace('.', '/') + ext
                if os.path.exists('src/main/java/' + p):
                    bad.add(p)
        bad = {'src/main/java/' + b for b in bad if os.path.exists('src/main/java/' + b)}
        new = bad - excl
        if not new:
            print('build fails outside the sources (see target/shrink.log):')
            print('\n'.join(l for l in r.stdout.splitlines() if 'ERROR' in l)[:4000])
            sys.exit(1)
        print('pass %d: %d more back on the list' % (it, len(new)), flush=True)
        excl |= new

main()
